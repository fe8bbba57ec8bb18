/*
 * Starts type-1 third-party login from the profile editor, and the activity's callback receives
 * the result. Once that type is authorized, clicks do nothing.
 */
package com.sysato.kankan.activity.account;

import android.view.View;

import com.bravovio.thirdparty.ThirdPartyLogin;

class EditProfileBindClickListener implements View.OnClickListener {

	final EditProfileActivity activity;

	EditProfileBindClickListener(EditProfileActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (ThirdPartyLogin.isAuthorized(1, this.activity.getApplicationContext()) == false) {
			ThirdPartyLogin.login(1, this.activity, this.activity.thirdPartyCallback);
		}
	}
}
