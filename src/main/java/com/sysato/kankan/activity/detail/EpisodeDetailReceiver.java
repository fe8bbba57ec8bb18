/*
 * Turns the broadcast that ends an episode-detail fetch into a handler message for the activity.
 * Success posts message 85 and failure posts 86. Either way arg1 and arg2 carry the fetched range
 * from "from_num" and "to_num", so the handler can tell which page finished.
 */
package com.sysato.kankan.activity.detail;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;

class EpisodeDetailReceiver extends BroadcastReceiver {
	final EpisodeDetailActivity activity;

	EpisodeDetailReceiver(EpisodeDetailActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if ("com.sysato.phone.intent.action.get_episode_detail_finish".equals(action)) {
			Bundle bundle = intent.getExtras();
			if (bundle != null) {
				if (bundle.getBoolean("success", false)) {
					// Bundle.getInt returns 0 for a missing key, so a broadcast without a range
					// reports 0 to 0.
					int fromNum = bundle.getInt("from_num");
					int toNum = bundle.getInt("to_num");
					Message msg = activity.handler.obtainMessage(85);
					msg.arg1 = fromNum;
					msg.arg2 = toNum;
					activity.handler.sendMessage(msg);
				} else {
					int fromNum = bundle.getInt("from_num");
					int toNum = bundle.getInt("to_num");
					Message msg = activity.handler.obtainMessage(86);
					msg.arg1 = fromNum;
					msg.arg2 = toNum;
					activity.handler.sendMessage(msg);
				}
			}
		}
	}

}
