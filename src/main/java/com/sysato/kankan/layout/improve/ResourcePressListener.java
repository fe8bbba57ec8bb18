/*
 * Swaps a PressableImageButton's image between its pressed and normal drawables during a touch.
 * Moving out of bounds, lifting or cancelling restores the normal image, and returning false
 * leaves the tap to the button's own handling.
 */
package com.sysato.kankan.layout.improve;

import android.view.MotionEvent;
import android.view.View;

class ResourcePressListener implements View.OnTouchListener {
    final PressableImageButton button;

    ResourcePressListener(PressableImageButton imageButton) {
        button = imageButton;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // pressedRes and normalRes hold drawable ids that setTouchRes has already resolved
                // from theme attributes.
                button.setImageResource(button.pressedRes);
                break;
            case MotionEvent.ACTION_MOVE:
                // The height comes from the owner's entry size, the width from the button's own (a word's).
                if (event.getY() < 0 || event.getX() < 0 || event.getY() > button.owner.entryHeight || event.getX() > v.getWidth()) {
                    button.setImageResource(button.normalRes);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                button.setImageResource(button.normalRes);
                break;
        }
        return false;
    }
}
