package com.sysato.kankan.activity;

import android.view.View;

class SearchResetClickListener implements View.OnClickListener {
    final SearchActivity searchActivity;

    SearchResetClickListener(SearchActivity activity) {
        this.searchActivity = activity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        // Clears the visible history list and the stored history together, so the two stay in
        // step.
        this.searchActivity.recommendView.clearHistory();
        this.searchActivity.recommendView.updateHistory();
        this.searchActivity.clearSearchHistory();
    }
}
