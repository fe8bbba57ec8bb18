/*
 * A click reloads the list on screen through reloadCurrentList; only the activity is held here.
 */
package com.sysato.kankan.activity.square;

import android.view.View;

/**
 * The retry row after failed results.
 */
class ReloadClickListener implements View.OnClickListener {
    final SquareActivity activity;

    ReloadClickListener(SquareActivity instance) {
        activity = instance;
    }

    @Override
    public void onClick(View v) {
        activity.reloadCurrentList();
    }
}
