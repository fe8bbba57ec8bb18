/*
 * Receives the outcome of a third-party login for AccountUnLoginActivity. Cancel and error hide
 * the loading UI, with error also showing a toast. Success passes the returned identity to
 * UserSession.
 */
package com.sysato.kankan.activity.account;

import android.text.TextUtils;
import android.widget.Toast;

import com.sysato.kankan.helper.UserSession;
import com.sysato.phone.R;
import com.bravovio.thirdparty.ShareListener;
import com.bravovio.thirdparty.ShareResult;
import com.bravovio.thirdparty.ThirdPartyLogin;

class UnLoginCallback implements ShareListener {
	final AccountUnLoginActivity activity;

	UnLoginCallback(AccountUnLoginActivity accountUnLoginActivity) {
		this.activity = accountUnLoginActivity;
	}

	@Override
	public void onCancel() {
		activity.hideLoading();
	}

	@Override
	public void onError(int platform, int errorCode, String result) {
		// Stored authorization is cleared here only for platform 1, before the error is shown.
		if (platform == 1) {
			ThirdPartyLogin.clearAuth(platform, activity);
		}
		// The platform's own error text is preferred; a null or empty result falls back to the
		// generic login_error string.
		if (!TextUtils.isEmpty(result)) {
			Toast.makeText(activity, result, Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(activity, activity.getResources().getString(R.string.login_error), Toast.LENGTH_SHORT).show();
		}
		activity.hideLoading();
	}

	@Override
	public void onSuccess(int platform, Object resultData) {
		// The cast throws if resultData is not a ShareResult; unlike onCancel and onError, this
		// path does not call hideLoading.
		ShareResult sr = (ShareResult) resultData;
		UserSession.loginWithThirdParty(activity, platform, sr.openId, sr.accessToken, sr.nickname);
	}
}
