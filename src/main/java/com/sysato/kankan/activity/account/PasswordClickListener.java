/*
 * Opens EditPswActivity for a result under request code 2, which is distinct from the code 1 used
 * for the nickname editor.
 */
package com.sysato.kankan.activity.account;

import android.view.View;

// 修改密码
class PasswordClickListener implements View.OnClickListener {

	final EditProfileActivity activity;

	PasswordClickListener(EditProfileActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.startActivityForResultWithAnim(
				activity.getApplicationContext(), EditPswActivity.class,
				2);
	}
}
