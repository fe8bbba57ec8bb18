package com.sysato.kankan.activity.detail;

import android.view.View;

import com.sysato.kankan.cache.DetailFeedCache;

/**
 * Retries the detail feed. It sets the adapter's load state to 1 and asks DetailFeedCache for the
 * video's feeds, then discards the returned list.
 */
class RetryClickListener implements View.OnClickListener {
	final DetailFeedActivity activity;

	RetryClickListener(DetailFeedActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.feedAdapter.setLoadState(1);
		DetailFeedCache.getDetailFeeds(activity.getApplicationContext(),activity.videoId);
	}

}
