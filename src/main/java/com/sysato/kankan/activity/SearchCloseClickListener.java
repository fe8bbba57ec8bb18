/*
 * Click handler for the search screen's close control. Each click delegates to the activity's
 * handleBack.
 */
package com.sysato.kankan.activity;

import android.view.View;

class SearchCloseClickListener implements View.OnClickListener {
    final SearchActivity searchActivity;

    SearchCloseClickListener(SearchActivity activity) {
        this.searchActivity = activity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        this.searchActivity.handleBack();
    }
}
