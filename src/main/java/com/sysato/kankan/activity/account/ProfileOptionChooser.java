/*
 * Handles a pick in the age dialog. With network it sends the new age with the stored nickname,
 * gender and image, saves the age locally and sends message 36. Offline it only toasts.
 */
package com.sysato.kankan.activity.account;

import android.widget.Toast;

import com.sysato.kankan.AppPrefs;
import com.sysato.kankan.dialog.OnItemClickListener;
import com.sysato.kankan.helper.UserSession;
import com.sysato.phone.R;
import com.bravovio.AppConfig;

// 选择年纪
class ProfileOptionChooser implements OnItemClickListener {

	final EditProfileActivity activity;

	ProfileOptionChooser(EditProfileActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(int position) {
		if (AppConfig.networkAvailable) {
			// Positions are zero-based, so the age is position + 1; for example, the first item
			// gives age 1.
			UserSession.updateUserInfo(activity, AppPrefs.getUserNickname(activity),
					AppPrefs.getUserGender(activity), position + 1, AppPrefs.getUserImage(activity));
			AppPrefs.setUserAge(activity, position + 1);
			activity.handler.sendEmptyMessage(36);
		} else
			Toast.makeText(activity, R.string.no_network,
					Toast.LENGTH_SHORT).show();
	}
}
