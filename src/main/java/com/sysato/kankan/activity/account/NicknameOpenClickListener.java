/*
 * Opens EditNicknameActivity for a result under request code 1, which is distinct from the code 2
 * used for the password screen.
 */
package com.sysato.kankan.activity.account;

import android.view.View;

// 打开编辑昵称界面
class NicknameOpenClickListener implements View.OnClickListener {

	final EditProfileActivity activity;

	NicknameOpenClickListener(EditProfileActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.startActivityForResultWithAnim(
				activity.getApplicationContext(), EditNicknameActivity.class,
				1);
	}
}
