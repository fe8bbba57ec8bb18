/*
 * Routes broadcasts, matched by action string, to updates on the AccountLoginActivity it was built
 * with. Feed-load results become handler messages and public-setting results become toasts. A
 * follow or unfollow re-requests the profile. A finished profile load either swaps in
 * AccountUnLoginActivity or reloads chat history and the follow feed. It keeps no state besides
 * the activity reference, so every branch reads and writes the activity's fields directly, and
 * actions not listed are ignored.
 */
package com.sysato.kankan.activity.account;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.sysato.kankan.AppPrefs;
import com.sysato.kankan.cache.FollowFeedCache;
import com.sysato.kankan.db.UserDataDao;
import com.sysato.kankan.helper.UserSession;
import com.sysato.phone.R;

class AccountLoginReceiver extends BroadcastReceiver {

	final AccountLoginActivity activity;

	AccountLoginReceiver(AccountLoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if ("com.sysato.phone.intent.action.get_follow_feeds_finish".equals(action)) {
			Bundle bundle = intent.getExtras();
			// A missing bundle is handled like success=false and sends message 1, but in that case
			// resetLoading is not called.
			if (bundle != null) {
				boolean success = bundle.getBoolean("success");
				// The loading flag is reset on both the success and the failure path, before the
				// handler message is sent.
				activity.scrollListener.resetLoading();
				if (success) {
					activity.handler.sendEmptyMessage(31);
				} else
					activity.handler.sendEmptyMessage(1);
			} else
				activity.handler.sendEmptyMessage(1);
		} else if ("com.sysato.phone.intent.action.get_user_feed_ispublic".equals(action)) {
			Bundle bundle = intent.getExtras();
			if (bundle != null && bundle.getBoolean("success")) {
				activity.showFeedSettingIfNeeded(bundle);
			}
		} else if ("com.sysato.phone.intent.action.set_user_feed_ispublic".equals(action)) {
			Bundle bundle = intent.getExtras();
			if (bundle != null) {
				boolean success = bundle.getBoolean("success");
				if (success) {
					Toast.makeText(activity, R.string.setting_success,
							Toast.LENGTH_SHORT).show();
				} else
					Toast.makeText(activity, R.string.user_setting_public,
							Toast.LENGTH_SHORT).show();
			} else
				Toast.makeText(activity, R.string.user_setting_public,
						Toast.LENGTH_SHORT).show();
		} else if ("com.sysato.phone.intent.action.get_one_message".equals(action)) {
			// Stores the unread count for the stored user id in userPublicSetting, then redraws
			// the feed list.
			activity.userPublicSetting = UserDataDao.getUnreadCount(AppPrefs
					.getUserId(activity));
			activity.feedAdapter.notifyDataSetChanged();
		} else if ("com.sysato.phone.intent.action.follow_one_user".equals(action)) {
			UserSession.getProfile(activity);
		} else if ("com.sysato.phone.intent.action.unfollow_one_user".equals(action)) {
			UserSession.getProfile(activity);
		} else if ("com.sysato.phone.intent.action.unlogin".equals(action)) {
			activity.finish();
		} else if ("com.sysato.phone.intent.action.get_user_profile_finish".equals(action)) {
			Bundle bundle = intent.getExtras();
			if (bundle != null) {
				String userId = bundle.getString("user_id");
				// The missing-user check runs before the user_id comparison, so with no stored
				// user id the screen is replaced by AccountUnLoginActivity even when the broadcast
				// carries an id.
				if (AppPrefs.getUserId(activity) == null) {
					activity.startSubActivity(activity,
							AccountUnLoginActivity.class);
					activity.finish();
				} else if (userId != null && userId.equals(AppPrefs.getUserId(activity))) {
					UserSession.fetchChatHistory(activity,
							UserDataDao.getLastMessageId());
					// The cached follow feeds for this user are cleared before they are requested
					// again, so the reload does not start from the old cache.
					FollowFeedCache.clearFollowFeeds(AppPrefs.getUserId(activity));
					FollowFeedCache.getFollowFeeds(activity, AppPrefs.getUserId(activity));
					activity.feedAdapter.notifyDataSetChanged();
					activity.hideLoading();
				}
			}
		}  else if ("com.sysato.phone.intent.action.upload_post_finish".equals(action)) {
			Bundle bundle = intent.getExtras();
			// A null bundle counts as failure and only shows the failure toast.
			boolean success = bundle != null && bundle.getBoolean("success");
			if (success) {
				activity.feedAdapter.notifyDataSetChanged();
				Toast.makeText(activity, R.string.upload_image_success, Toast.LENGTH_SHORT)
				.show();
			} else {
				Toast.makeText(activity, R.string.upload_image_failure, Toast.LENGTH_SHORT)
				.show();
			}
		}
	}
}
