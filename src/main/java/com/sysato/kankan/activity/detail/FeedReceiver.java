/*
 * Passes the get_detail_feed broadcast on to DetailFeedActivity: it resets the scroll listener's
 * loading state, then sends handler message 31 on success or 1 on failure.
 */
package com.sysato.kankan.activity.detail;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

class FeedReceiver extends BroadcastReceiver {
	final DetailFeedActivity activity;
	
	FeedReceiver(DetailFeedActivity detailFeedActivity) {
		super();
		this.activity = detailFeedActivity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if ("com.sysato.phone.intent.action.get_detail_feed".equals(intent.getAction())) {
			Bundle bundle = intent.getExtras();
			// A broadcast without extras counts as failure; only broadcasts with extras reset the
			// scroll listener's loading state.
			if (bundle != null) {
				// A missing success key reads as false.
				boolean isSuccess = bundle.getBoolean("success");
				activity.scrollListener.resetLoading();
				if (isSuccess) {
					activity.handler.sendEmptyMessage(31);
				} else {
					activity.handler.sendEmptyMessage(1);
				}
			} else {
				activity.handler.sendEmptyMessage(1);
			}
		}
	}
}
