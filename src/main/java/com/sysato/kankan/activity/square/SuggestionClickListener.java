package com.sysato.kankan.activity.square;

import android.view.View;

/**
 * A tap in the search box opens the suggestion list after 100 ms, once the keyboard is up.
 */
class SuggestionClickListener implements View.OnClickListener {
    final SquareActivity activity;

    SuggestionClickListener(SquareActivity instance) {
        activity = instance;
    }

    @Override
    public void onClick(View v) {
        activity.handler.postDelayed(activity.showDropdownRunnable, 100L);
    }
}
