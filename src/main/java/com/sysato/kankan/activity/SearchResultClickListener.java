/*
 * Opens the URL of the search result held in the tapped view's tag, and ignores views without a
 * tag.
 */
package com.sysato.kankan.activity;

import android.view.View;

import com.sysato.kankan.models.api.SearchResultModel.SearchResultItem;

class SearchResultClickListener implements View.OnClickListener {

    final SearchActivity activity;

    SearchResultClickListener(SearchActivity a) {
        this.activity = a;
    }

    @Override
    public void onClick(View v) {
        final Object tag = v.getTag();
        if (tag != null) {
            SearchResultItem item = (SearchResultItem) tag;
            activity.handleUrl(item.url);
        }

    }
}
