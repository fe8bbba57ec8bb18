/*
 * Pressing a slot gives its container the selection background and presses the slot's title and
 * subtitle; leaving the container's bounds, lifting or cancelling clears them. Returning false
 * lets the container still handle the touch itself.
 */
package com.sysato.kankan.layout.improve;

import android.view.MotionEvent;
import android.view.View;

import com.sysato.phone.R;

/**
 * Highlights one of the three poster slots of a HomeVideoGridView while it is pressed. The slot
 * index is the touched container's tag.
 */
class TouchHighlightListener implements View.OnTouchListener {
    final HomeVideoGridView gridView;

    TouchHighlightListener(HomeVideoGridView gridView) {
        this.gridView = gridView;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The tag must be an Integer that indexes both titles and subtitles.
        int i = (Integer) v.getTag();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                setPressed(v, i, true);
                break;
            case MotionEvent.ACTION_MOVE:
                // Event coordinates are relative to the container; moving back inside does not
                // press again.
                if (event.getY() < 0 || event.getX() < 0 || event.getY() > v.getHeight()
                        || event.getX() > v.getWidth()) {
                    setPressed(v, i, false);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                setPressed(v, i, false);
                break;
        }
        return false;
    }

    private void setPressed(View container, int i, boolean pressed) {
        if (pressed) {
            container.setBackgroundResource(R.drawable.list_select_shape);
        } else {
            // Color 0 is fully transparent.
            container.setBackgroundColor(0);
        }
        gridView.titles[i].setPressed(pressed);
        gridView.subtitles[i].setPressed(pressed);
    }
}
