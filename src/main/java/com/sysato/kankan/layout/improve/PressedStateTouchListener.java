/*
 * Mirrors a finger's press on a discovery item onto its maskView: pressed on down, released on up,
 * cancel or a move outside the touched view's bounds. Returning false leaves the event to the
 * view, so its own handling, such as clicks, still runs.
 */
package com.sysato.kankan.layout.improve;

import android.view.MotionEvent;
import android.view.View;

class PressedStateTouchListener implements View.OnTouchListener {
    PressedStateTouchListener(DiscoveryItem item) {
        this.item = item;
    }

    final DiscoveryItem item;

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                item.maskView.setPressed(false);
                break;
            case MotionEvent.ACTION_DOWN:
                item.maskView.setPressed(true);
                break;
            case MotionEvent.ACTION_MOVE:
                // Re-entering the bounds does not press the mask again.
                if ((event.getY() < 0 || event.getX() < 0) || (event.getY() > v.getHeight() ||
                        event.getX() > v.getWidth())) {
                    item.maskView.setPressed(false);
                }
                break;
        }
        return false;
    }
}
