/*
 * Keeps the first tile's highlight in step with the finger: it is on while the finger is down and
 * off once the finger leaves the container, lifts or is cancelled.
 */
package com.sysato.kankan.layout.improve;

import android.view.MotionEvent;
import android.view.View;

/**
 * 首页短视频ItemView内第一项的TouchListener事件
 */
class FirstItemTouchListener implements View.OnTouchListener{
    final HomeDoubleItemView itemView;

    FirstItemTouchListener(HomeDoubleItemView homeDoubleItemView){
        this.itemView=homeDoubleItemView;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()){
            case MotionEvent.ACTION_DOWN:
                itemView.setFirItemStatus(true);
                break;
            case MotionEvent.ACTION_MOVE:
                // Coordinates are relative to firstContainer, so anything outside 0..width and
                // 0..height counts as leaving, and coming back does not highlight the tile again.
                if (event.getY() <0|| event.getX() < 0
                        || event.getY() > itemView.firstContainer.getHeight()
                        || event.getX() > itemView.firstContainer.getWidth()) {
                    itemView.setFirItemStatus(false);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                itemView.setFirItemStatus(false);
                break;
        }
        // Returning false leaves the tap to the container's own handling, which in turn runs
        // FirstItemClickListener.
        return false;
    }
}
