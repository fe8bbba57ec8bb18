package com.sysato.kankan.activity;

import android.view.View;

class SearchResetClickListener implements View.OnClickListener {
    final SearchActivity searchActivity;

    SearchResetClickListener(SearchActivity activity) {
        this.searchActivity = activity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        // The error footer retries: the loading header replaces it while the recommendations
        // are requested again.
        this.searchActivity.recommendView.showHeader();
        this.searchActivity.recommendView.hideFooter();
        this.searchActivity.registerSearchListener();
    }
}
