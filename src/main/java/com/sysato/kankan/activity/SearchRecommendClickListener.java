/*
 * Hides the keyboard and opens the URL of the item in the tapped view's tag; the tag must hold a
 * SearchRecommendItem.
 */
package com.sysato.kankan.activity;

import android.view.View;

import com.sysato.kankan.models.api.SearchRecommendModel.SearchRecommendItem;

class SearchRecommendClickListener implements View.OnClickListener {

    final SearchActivity activity;

    SearchRecommendClickListener(SearchActivity a) {
        this.activity = a;
    }

    @Override
    public void onClick(View v) {
        activity.hideKeyboard();
        final SearchRecommendItem item = (SearchRecommendItem) v.getTag();
        activity.handleUrl(item.url);
    }
}
