/*
 * Listens for the broadcast that ends a review fetch. Only a finish action whose extras report
 * success=true posts message 80 to the activity's handler. A failure, missing extras or another
 * action is ignored.
 */
package com.sysato.kankan.activity.detail;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

class DoubanReviewsReceiver extends BroadcastReceiver {
	final DoubanListActivity activity;

	DoubanReviewsReceiver(DoubanListActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if ("com.sysato.phone.intent.action.get_douban_reviews_finish".equals(action)) {
			Bundle extras = intent.getExtras();
			if (extras != null) {
				if (extras.getBoolean("success", false)) {
					activity.handler.sendEmptyMessage(80);
				}
			}
		}
	}
}
