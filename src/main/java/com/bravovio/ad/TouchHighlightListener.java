/*
 * Gives a NativeAdLayout pressed feedback by tinting the background of the touched view.
 */
package com.bravovio.ad;

import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;

import com.sysato.phone.R;

class TouchHighlightListener implements View.OnTouchListener {
    final NativeAdLayout adLayout;

    TouchHighlightListener(NativeAdLayout adLayout) {
        this.adLayout = adLayout;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                v.setBackgroundColor(adLayout.getResources().getColor(R.color.text_sub_title_select_dark));
                break;
            case MotionEvent.ACTION_MOVE:
                // Leaving the view's bounds clears the tint; moving back inside does not restore
                // it.
                if (event.getY() < 0 || event.getX() < 0
                        || event.getY() > v.getHeight() || event.getX() > v.getWidth()) {
                    v.setBackgroundColor(Color.TRANSPARENT);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Lifting or cancelling the touch always clears the tint.
                v.setBackgroundColor(Color.TRANSPARENT);
                break;
        }

        // Returning false leaves the event unconsumed, so the view's own click handling still
        // runs.
        return false;
    }
}
