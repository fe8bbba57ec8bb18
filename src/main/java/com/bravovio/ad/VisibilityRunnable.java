/*
 * Makes an AdController visible only when it is attached, loaded and not closed at the moment the
 * posted task runs.
 */
package com.bravovio.ad;

import android.view.View;

/**
 * 显示广告事件
 */
class VisibilityRunnable implements Runnable {
    final AdController view;

    VisibilityRunnable(AdController view) {
        this.view = view;
    }

    @Override
    public void run() {
        if (!view.closed && view.attached && view.loaded) {
            view.setVisibility(View.VISIBLE);
        }
    }
}
