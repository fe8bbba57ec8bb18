/*
 * On click, starts a third-party login with provider index 0 through the EditProfileActivity's
 * callback, but only when that provider is not already authorized; otherwise the click does
 * nothing.
 */
package com.sysato.kankan.activity.account;

import android.view.View;

import com.bravovio.thirdparty.ThirdPartyLogin;

// 未绑定时绑定第三方账号
class BindThirdPartyClickListener implements View.OnClickListener {

	final EditProfileActivity activity;

	BindThirdPartyClickListener(EditProfileActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (!ThirdPartyLogin.isAuthorized(0,
				activity.getApplicationContext()))
			ThirdPartyLogin.login(0, activity,
					activity.thirdPartyCallback);
	}
}
