/*
 * Swaps the touched ImageView between normal and selected drawables and recolours a label as a
 * finger goes down, lifts, cancels or slides away; its behaviour matches DockIconTouchListener
 * case for case.
 */
package com.sysato.kankan.layout.improve;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class DockLabelTouchListener implements View.OnTouchListener {
    DockLabelTouchListener(DockBar dockBar, int selectedIconRes, TextView labelView, int normalIconRes) {
        this.dockBar = dockBar;
        this.selectedIconRes = selectedIconRes;
        this.labelView = labelView;
        this.normalIconRes = normalIconRes;
    }

    final DockBar dockBar;
    final int selectedIconRes;
    final TextView labelView;
    final int normalIconRes;
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The view this listener is set on must be an ImageView; labelView is recoloured
        // separately.
        ImageView iv = (ImageView) v;
        switch (event.getAction()) {
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                iv.setImageResource(normalIconRes);
                labelView.setTextColor(dockBar.normalColor);
                break;
            case MotionEvent.ACTION_DOWN:
                iv.setImageResource(selectedIconRes);
                labelView.setTextColor(dockBar.selectedColor);
                break;
            case MotionEvent.ACTION_MOVE:
                // Leaving the bounds on a move drops back to the normal look; re-entering keeps it
                // normal until the next down.
                if ((event.getY() < 0 || event.getX() < 0) || (event.getY() > v.getHeight() ||
                        event.getX() > v.getWidth())) {
                    iv.setImageResource(normalIconRes);
                    labelView.setTextColor(dockBar.normalColor);
                }
                break;
        }
        // False lets the view's own touch handling, including clicks, run afterwards.
        return false;
    }
}
