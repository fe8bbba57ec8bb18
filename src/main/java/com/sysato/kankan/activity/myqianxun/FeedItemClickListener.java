/*
 * Opens a tapped feed row's link through the activity's handleUrl. It reads the FeedItem2 that
 * FeedListAdapter stores as the row's tag; a null tag or a null clickUrl does nothing.
 */
package com.sysato.kankan.activity.myqianxun;

import android.view.View;
import android.widget.AdapterView;

import com.sysato.kankan.model.FeedItem2;

class FeedItemClickListener implements AdapterView.OnItemClickListener {
    final FeedActivity activity;

    FeedItemClickListener(FeedActivity feedactivity) {
        activity = feedactivity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterview, View view, int i, long l) {
        FeedItem2 item = (FeedItem2) view.getTag();
        if (item != null && item.clickUrl != null) {
            activity.handleUrl(item.clickUrl);
        }
    }
}
