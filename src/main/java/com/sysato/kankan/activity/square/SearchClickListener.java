/*
 * The search button submits the box through onSearchSubmit, the same call the keyboard's search
 * and done keys make.
 */
package com.sysato.kankan.activity.square;

import android.view.View;

class SearchClickListener implements View.OnClickListener {
    final SquareActivity activity;

    SearchClickListener(SquareActivity instance) {
        activity = instance;
    }

    @Override
    public void onClick(View v) {
        activity.onSearchSubmit();
    }
}
