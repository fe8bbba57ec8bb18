/*
 * Opens the link of a tapped feed row, reading the FeedItem that AccountListAdapter stores as the
 * row's tag.
 */
package com.sysato.kankan.activity.account;

import android.view.View;

import com.sysato.kankan.model.FeedItem;

class AccountLoginFeedClickListener implements View.OnClickListener {
    final AccountLoginActivity activity;

    AccountLoginFeedClickListener(AccountLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        FeedItem feed = (FeedItem) view.getTag();
        // A tag that is null or has no url makes the tap do nothing.
        if (feed != null && feed.url != null) {
            activity.handleUrl(feed.url);
        }
    }
}
