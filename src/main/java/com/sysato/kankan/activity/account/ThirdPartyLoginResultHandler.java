/*
 * Receives the third-party login outcome for LoginActivity. On success, it shows dialog 5 and
 * passes the ShareResult's openId, access token and nickname, with pendingUserId, to
 * UserSession.loginWithThirdParty. On error, it hides the loading view and toasts the message,
 * falling back to the login_error string. Cancel does nothing.
 */
package com.sysato.kankan.activity.account;

import android.text.TextUtils;
import android.widget.Toast;

import com.sysato.kankan.helper.UserSession;
import com.sysato.phone.R;
import com.bravovio.thirdparty.ShareListener;
import com.bravovio.thirdparty.ShareResult;

class ThirdPartyLoginResultHandler implements ShareListener {

	final LoginActivity activity;
	
	ThirdPartyLoginResultHandler(LoginActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onCancel() {
	}

	@Override
	public void onSuccess(int type, Object result) {
		this.activity.setPendingDialog(5);
		// The result must be a ShareResult, or the cast throws ClassCastException.
		ShareResult sr = (ShareResult) result;
		UserSession.loginWithThirdParty(
				this.activity, 
				type, 
				sr.openId, 
				sr.accessToken, 
				sr.nickname, 
				this.activity.pendingUserId);
	}

	@Override
	public void onError(int type, int code, String result) {
		this.activity.hideLoading();
		if (!TextUtils.isEmpty(result)) {
			Toast.makeText(this.activity, result, Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(this.activity, this.activity.getResources().getString(R.string.login_error), Toast.LENGTH_SHORT).show();
		}
	}
}
