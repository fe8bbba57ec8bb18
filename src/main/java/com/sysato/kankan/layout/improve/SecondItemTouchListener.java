/*
 * Keeps the second tile's highlight in step with the finger: it is on while the finger is down and
 * off once the finger leaves the tile, lifts or is cancelled.
 */
package com.sysato.kankan.layout.improve;

import android.view.MotionEvent;
import android.view.View;

/**
 * 首页短视频ItemView内第二项的TouchListener事件
 */
class SecondItemTouchListener implements View.OnTouchListener {
    final HomeDoubleItemView itemView;

    SecondItemTouchListener(HomeDoubleItemView homeDoubleItemView){
        this.itemView=homeDoubleItemView;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()){
            case MotionEvent.ACTION_DOWN:
                itemView.setSecItemStatus(true);
                break;
            case MotionEvent.ACTION_MOVE:
                // The bounds come from firstContainer, which matches because both containers are
                // measured to the same containerWidth and containerHeight.
                if (event.getY() <0|| event.getX() < 0
                        || event.getY() > itemView.firstContainer.getHeight()
                        || event.getX() > itemView.firstContainer.getWidth()) {
                    itemView.setSecItemStatus(false);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                itemView.setSecItemStatus(false);
                break;
        }
        // Returning false lets the container's own handling go on to run SecondItemClickListener.
        return false;
    }
}
