/*
 * A click on the return view switches back to the main content through showMainContent on the
 * activity.
 */
package com.sysato.kankan.activity.square;

import android.view.View;

class ReturnClickListener implements View.OnClickListener {
    final SquareActivity activity;

    ReturnClickListener(SquareActivity instance) {
        activity = instance;
    }

    @Override
    public void onClick(View v) {
        activity.showMainContent();
    }
}
