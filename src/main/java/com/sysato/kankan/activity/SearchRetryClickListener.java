package com.sysato.kankan.activity;

import android.view.View;

class SearchRetryClickListener implements View.OnClickListener {

    final SearchActivity activity;

    SearchRetryClickListener(SearchActivity a) {
        this.activity = a;
    }

    @Override
    public void onClick(View v) {
        // Retry is handed to the activity handler as message 40.
        activity.handler.sendEmptyMessage(40);
    }
}
