/*
 * Forwards a non-empty third-party result string, with its type, to UserSession.reportLoginError.
 * Null or empty results are ignored.
 */
package com.sysato.kankan.activity.account;

import android.text.TextUtils;

import com.sysato.kankan.helper.UserSession;
import com.bravovio.thirdparty.ThirdPartyCallback;

class LoginThirdPartyErrorListener implements ThirdPartyCallback {

	final LoginActivity activity;

	LoginThirdPartyErrorListener(LoginActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onResult(int type, String result) {
		if (!TextUtils.isEmpty(result)) {
			UserSession.reportLoginError(this.activity, type, result);
		}
	}
}
