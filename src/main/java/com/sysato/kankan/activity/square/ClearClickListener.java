package com.sysato.kankan.activity.square;

import android.view.View;

/**
 * Empties the search box; SearchListener then hides this button.
 */
class ClearClickListener implements View.OnClickListener {
    final SquareActivity activity;

    ClearClickListener(SquareActivity instance) {
        activity = instance;
    }

    @Override
    public void onClick(View v) {
        activity.searchEdit.setText("");
    }
}
