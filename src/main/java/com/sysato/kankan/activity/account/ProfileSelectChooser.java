/*
 * Handles a pick in the gender dialog. The chosen index is sent as the gender together with the
 * stored nickname, age and image, then saved locally, and message 36 is sent. Unlike the age and
 * visibility choosers, it does no network check first.
 */
package com.sysato.kankan.activity.account;

import com.sysato.kankan.AppPrefs;
import com.sysato.kankan.dialog.OnItemClickListener;
import com.sysato.kankan.helper.UserSession;

// 选择性别
class ProfileSelectChooser implements OnItemClickListener {

	final EditProfileActivity activity;

	ProfileSelectChooser(EditProfileActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(int which) {
		UserSession.updateUserInfo(activity, AppPrefs.getUserNickname(activity), which, AppPrefs.getUserAge(activity), AppPrefs.getUserImage(activity));
		AppPrefs.setUserGender(activity, which);
		activity.handler.sendEmptyMessage(36);
	}
}
