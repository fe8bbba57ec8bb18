/*
 * Updates the EditProfileActivity it was built with from broadcast results. Binding, profile
 * fetch, avatar upload, profile update, password change and feed-visibility get and set each map
 * to a toast, handler message 36, or both. A successful avatar upload chains into a profile update
 * carrying the new image URL. The feed-visibility results keep the activity's userPublicSetting
 * and accessView in step. Other actions are ignored.
 */
package com.sysato.kankan.activity.account;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.sysato.kankan.AppPrefs;
import com.sysato.kankan.model.UserInfo;
import com.sysato.kankan.helper.UserSession;
import com.sysato.phone.R;
import com.bravovio.AppConfig;

class ProfileReceiver extends BroadcastReceiver {

	final EditProfileActivity activity;

	ProfileReceiver(EditProfileActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if ("com.sysato.phone.intent.action.bind_with_thirthparty".equals(action)) {
			Bundle bundle = intent.getExtras();
			if (bundle != null) {
				boolean success = bundle.getBoolean("success");
				if (success) {
					// The profile is re-fetched only when network is available, but the bind toast
					// shows either way.
					if (AppConfig.networkAvailable)
						UserSession.getProfile(activity);
					Toast.makeText(activity, R.string.bind,
							Toast.LENGTH_SHORT).show();
				} else {
					String message = bundle.getString("message_result");
					// A failure without a message_result string shows no toast at all.
					if (message != null)
						Toast.makeText(
								activity,
								activity.getString(
										R.string.bind_error,
										message),
								Toast.LENGTH_SHORT).show();
				}
			}
		} else if ("com.sysato.phone.intent.action.get_user_profile_finish".equals(action)) {
			Bundle bundle = intent.getExtras();
			UserInfo info = (UserInfo) bundle
					.getParcelable("service_result");
			// Message 36 is sent only when the fetched profile's id matches the stored user id, so
			// profiles of other users leave the screen unchanged.
			if (info != null
					&& info.id.equals(AppPrefs.getUserId(activity
							.getApplicationContext())))
				activity.handler.sendEmptyMessage(36);
		} else if ("com.sysato.phone.intent.action.upload_image_finish".equals(action)) {
			Bundle bundle = intent.getExtras();
			boolean success = bundle != null && bundle.getBoolean("success");
			if (success) {
				// The uploaded image_url is sent together with the stored nickname, gender and
				// age, then saved with setUserImage.
				String url = bundle.getString("image_url");
				UserSession.updateUserInfo(activity, AppPrefs.getUserNickname(activity),
						AppPrefs.getUserGender(activity), AppPrefs.getUserAge(activity), url);
				AppPrefs.setUserImage(activity, url);
				activity.handler.sendEmptyMessage(36);
				Toast.makeText(activity, R.string.upload_image_success, Toast.LENGTH_SHORT)
				.show();
			} else {
				Toast.makeText(activity, R.string.upload_image_failure, Toast.LENGTH_SHORT)
				.show();
			}
		} else if ("com.sysato.phone.intent.action.update_user_info".equals(action)) {
			Bundle bundle = intent.getExtras();
			boolean success = bundle.getBoolean("success");
			if (success) {
				activity.handler.sendEmptyMessage(36);
				Toast.makeText(activity, R.string.update_profile_success, Toast.LENGTH_SHORT)
				.show();
			} else {
				Toast.makeText(activity, R.string.update_profile_failure, Toast.LENGTH_SHORT)
				.show();
			}
		} else if ("com.sysato.phone.intent.action.change_password".equals(action)) {
			Bundle bundle = intent.getExtras();
			boolean success = bundle.getBoolean("success");
			if (success) {
				Toast.makeText(activity, R.string.change_pwd_success, Toast.LENGTH_SHORT)
				.show();
			} else {
				Toast.makeText(activity, R.string.change_pwd_failure, Toast.LENGTH_SHORT)
				.show();
			}
		} else if ("com.sysato.phone.intent.action.get_user_feed_ispublic".equals(action)) {
			Bundle bundle = intent.getExtras();
			if (bundle != null) {
				boolean success = bundle.getBoolean("success");
				if (success) {
					// The label comes from AppPrefs, not the bundle. userPublicSetting gets 1 for
					// public and 0 for only-me, the same encoding as FeedPublicChooser, where
					// position 0 means not public.
					boolean publicSetting = AppPrefs.isUserPublic(activity.getApplicationContext());
					activity.accessView.setText(publicSetting ? R.string.user_feed_public
							: R.string.user_feed_onlyme);
					activity.userPublicSetting = publicSetting ? 1 : 0;
				}
			}
		} else if ("com.sysato.phone.intent.action.set_user_feed_ispublic".equals(action)) {
			Bundle bundle = intent.getExtras();
			if (bundle != null) {
				boolean success = bundle.getBoolean("success");
				if (success) {
					Toast.makeText(activity.getApplicationContext(), R.string.setting_success,
							Toast.LENGTH_SHORT).show();
				} else {
					// FeedPublicChooser stores the new choice before the request finishes, so on
					// failure the value is flipped back. For example, (1 + 1) % 2 = 0 and (0 + 1)
					// % 2 = 1; this relies on the value being 0 or 1.
					activity.userPublicSetting = (activity.userPublicSetting + 1) % 2;
					Toast.makeText(activity.getApplicationContext(), R.string.setting_failure,
							Toast.LENGTH_SHORT).show();
				}
			} else {
				// A missing bundle is treated as a failure and gets the same flip-back and toast.
				activity.userPublicSetting = (activity.userPublicSetting + 1) % 2;
				Toast.makeText(activity.getApplicationContext(), R.string.setting_failure,
						Toast.LENGTH_SHORT).show();
			}
		}
	}
}
