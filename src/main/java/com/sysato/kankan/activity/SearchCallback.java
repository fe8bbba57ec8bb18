/*
 * Receives the result of the search detail lookup. "Not found" hides the result text and sets
 * footer type 2, and a loaded app opens its detail page.
 */
package com.sysato.kankan.activity;

import android.view.View;

import com.sysato.kankan.model.AppDetail;
import com.sysato.kankan.helper.DetailCallback;

class SearchCallback implements DetailCallback {

    final SearchActivity activity;

    SearchCallback(SearchActivity a) {
        this.activity = a;
    }

    @Override
    public void onNotFound() {
        activity.resultText.setVisibility(View.GONE);
        activity.resultAdapter.setFooterType(2);
    }

    @Override
    public void onLoaded(AppDetail app) {
        // A result that arrives after the result layout was hidden is dropped.
        if (activity.resultLayout.getVisibility() == View.VISIBLE) {
            activity.openPeopleDetail(app, true);
        }
    }
}
