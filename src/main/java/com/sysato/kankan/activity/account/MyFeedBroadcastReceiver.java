/*
 * Turns the get_user_feed broadcast into a handler message for MyFeedActivity. It sends 31 when
 * the load succeeded for the user id stored in AppPrefs, and 1 in every other case: missing
 * extras, failure, or a different or null user id.
 */
package com.sysato.kankan.activity.account;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.sysato.kankan.AppPrefs;

class MyFeedBroadcastReceiver extends BroadcastReceiver {

	final MyFeedActivity activity;
	
	MyFeedBroadcastReceiver(MyFeedActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		if ("com.sysato.phone.intent.action.get_user_feed".equals(intent.getAction())) {
			Bundle b = intent.getExtras();
			if (b != null) {
				boolean result = b.getBoolean("success");
				String userId = b.getString("user_id");
				// Loading is reset on every broadcast that has extras, whether it succeeded or
				// not, before the message is sent.
				this.activity.scrollListener.resetLoading();
				if (result) {
					String prefUserId = AppPrefs.getUserId(this.activity.getApplicationContext());
					if (userId != null && userId.equals(prefUserId)) {
						this.activity.handler.sendEmptyMessage(31);
					} else {
						this.activity.handler.sendEmptyMessage(1);
					}
				} else {
					this.activity.handler.sendEmptyMessage(1);
				}
			} else {
				this.activity.handler.sendEmptyMessage(1);
			}
		} 
	}
}
