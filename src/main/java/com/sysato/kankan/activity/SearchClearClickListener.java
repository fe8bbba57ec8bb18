/*
 * Clearing is done by sending empty message 40 to the search activity's handler.
 */
package com.sysato.kankan.activity;

import android.view.View;

class SearchClearClickListener implements View.OnClickListener {

    final SearchActivity activity;

    SearchClearClickListener(SearchActivity a) {
        this.activity = a;
    }

    @Override
    public void onClick(View v) {
        activity.handler.sendEmptyMessage(40);
    }
}
