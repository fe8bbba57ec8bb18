/*
 * Click handler for search rows: it hides the soft keyboard before navigating, then passes the
 * clicked view's tag, cast to String, to the activity's handleUrl.
 */
package com.sysato.kankan.activity;

import android.view.View;

class HotWordClickListener implements View.OnClickListener {
    final SearchActivity searchActivity;

    HotWordClickListener(SearchActivity activity) {
        this.searchActivity = activity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        this.searchActivity.hideKeyboard();
        Object tag = v.getTag();
        // The row is tagged with its result's url.
        String url = (String) tag;
        this.searchActivity.handleUrl(url);
    }
}
