/*
 * Click handler for the search button. It clears previous results, resetting the page and counts,
 * then submits the edit text as typed, without the trim and empty check that the keyboard action
 * applies.
 */
package com.sysato.kankan.activity;

import android.view.View;

class SearchSubmitClickListener implements View.OnClickListener {
    final SearchActivity searchActivity;

    SearchSubmitClickListener(SearchActivity activity) {
        this.searchActivity = activity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        this.searchActivity.resultAdapter.clearResults();
        this.searchActivity.submitSearch(this.searchActivity.searchEdit.getText().toString());
    }
}
