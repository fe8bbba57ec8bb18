/*
 * Swaps a PressableImageButton between its pressed and normal bitmaps as a finger goes down, moves
 * out of the owner's entry bounds, lifts or is cancelled.
 */
package com.sysato.kankan.layout.improve;

import android.view.MotionEvent;
import android.view.View;

class BitmapPressListener implements View.OnTouchListener{
    final PressableImageButton button;
    final HomeView owner;
    BitmapPressListener(PressableImageButton imageButton,HomeView homeView){
        button=imageButton;
        owner=homeView;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()){
            case MotionEvent.ACTION_DOWN:
                button.setImageBitmap(button.pressedBitmap);
                break;
            case MotionEvent.ACTION_MOVE:
                // The bounds are the owner's entryWidth and entryHeight, not the button's own
                // size, and moving back inside does not restore the pressed bitmap.
                if(event.getY()<0||event.getX()<0||event.getY()>button.owner.entryHeight||event.getX()>button.owner.entryWidth)
                {
                    button.setImageBitmap(button.normalBitmap);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                button.setImageBitmap(button.normalBitmap);
                break;
        }
        // Returning false lets the button go on to its own touch handling, so its clicks still
        // fire.
        return false;
    }
}
