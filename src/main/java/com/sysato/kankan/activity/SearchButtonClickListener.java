/*
 * Submits the text in the search box and ignores an empty query.
 */
package com.sysato.kankan.activity;

import android.text.TextUtils;
import android.view.View;

class SearchButtonClickListener implements View.OnClickListener {

    final SearchActivity activity;

    SearchButtonClickListener(SearchActivity a) {
        this.activity = a;
    }

    @Override
    public void onClick(View v) {
        final String query = activity.searchEdit.getText().toString();
        if (!TextUtils.isEmpty(query)) {
            // Footer type 1 marks a request in progress, which also keeps SearchScrollListener
            // from requesting another page meanwhile.
            activity.resultAdapter.setFooterType(1);
            activity.submitSearch(query);
        }
    }
}
