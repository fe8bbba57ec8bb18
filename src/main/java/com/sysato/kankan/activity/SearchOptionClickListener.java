/*
 * Click handler that asks the search activity, through showKeyboardDelayed, to show the soft
 * keyboard after a delay on each click.
 */
package com.sysato.kankan.activity;

import android.view.View;

class SearchOptionClickListener implements View.OnClickListener {
    final SearchActivity searchActivity;

    SearchOptionClickListener(SearchActivity activity) {
        this.searchActivity = activity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        this.searchActivity.showKeyboardDelayed();
    }
}
