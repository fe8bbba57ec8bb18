/*
 * On click, starts a third-party login with provider index 2 through the EditProfileActivity's
 * callback, only when that provider is not yet authorized; otherwise nothing happens.
 */
package com.sysato.kankan.activity.account;

import android.view.View;

import com.bravovio.thirdparty.ThirdPartyLogin;

// 绑定其他第三方账号
class BindThirdPartyOtherClickListener implements View.OnClickListener {

	final EditProfileActivity activity;

	BindThirdPartyOtherClickListener(EditProfileActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (!ThirdPartyLogin.isAuthorized(2,
				activity.getApplicationContext()))
			ThirdPartyLogin.login(2, activity,
					activity.thirdPartyCallback);
	}
}
