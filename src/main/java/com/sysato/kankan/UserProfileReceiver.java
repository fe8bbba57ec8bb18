/*
 * Applies a finished user-profile fetch to the VIP state that AppPrefs.isVipActive reads.
 * Broadcasts with another action or no extras are ignored. The check time is refreshed whenever
 * the broadcast flags user_is_current, even if the fetch failed. The VIP fields change only when
 * the fetch succeeded, its user id equals the one stored in preferences and a UserInfo is
 * included. Then lastWelcomeTime becomes the seconds of VIP left, so VIP stays active until the
 * check time plus that many seconds.
 */
package com.sysato.kankan;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.sysato.kankan.model.UserInfo;

class UserProfileReceiver extends BroadcastReceiver {
	final WelcomeActivity welcomeActivity;

	UserProfileReceiver(WelcomeActivity activity) {
		welcomeActivity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		final String action = intent.getAction();
		if ("com.sysato.phone.intent.action.get_user_profile_finish".equals(action)) {
			final Bundle data = intent.getExtras();
			if (data == null)
				return;

			Boolean success = data.getBoolean("success", false);
			Boolean isCurrent = data.getBoolean("user_is_current", false);
			if (isCurrent)
				Kankan.lastNetworkCheck = System.currentTimeMillis() / 1000;

			if (!success)
				return;
			String userId = data.getString("user_id");
			if (TextUtils.isEmpty(userId))
				return;
			if (!userId.equals(AppPrefs.getUserId(welcomeActivity.getApplicationContext())))
				return;
			UserInfo userInfo = data.getParcelable("service_result");
			if (userInfo != null) {
				Kankan.lastNetworkCheck = System.currentTimeMillis() / 1000;
				// A vipSecondsLeft of 0 stores non-VIP and also makes isVipActive return false.
				Kankan.lastWelcomeTime = userInfo.vipSecondsLeft;
				AppPrefs.setVip(welcomeActivity.getApplicationContext(), userInfo.vipSecondsLeft != 0);
            }
		}
	}
}
