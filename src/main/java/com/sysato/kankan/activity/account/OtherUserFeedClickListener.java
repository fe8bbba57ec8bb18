/*
 * Click handler for feed rows on another user's page. It hands the url of the tagged FeedItem to
 * the activity's handleUrl.
 */
package com.sysato.kankan.activity.account;

import android.view.View;

import com.sysato.kankan.model.FeedItem;

class OtherUserFeedClickListener implements View.OnClickListener {
    final OtherUserDetailActivity activity;

    OtherUserFeedClickListener(OtherUserDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Only feed items with a non-null url open anything.
        FeedItem item = (FeedItem) v.getTag();
        if (item != null && item.url != null) {
            activity.handleUrl(item.url);
        }
    }
}
