package com.sysato.kankan.activity.account;

import android.view.View;

import com.sysato.kankan.model.FeedItem;

class FeedItemClickListener implements View.OnClickListener {

	final MyFeedActivity activity;
	
	FeedItemClickListener(MyFeedActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		FeedItem item = (FeedItem) v.getTag();
		// Views without a tag or with a null url ignore the click.
		if (item != null && item.url != null) {
			this.activity.handleUrl(item.url);
		}
	}
}
