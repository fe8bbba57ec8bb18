/*
 * Links a third-party account to the signed-in profile once the provider reports success, and
 * ignores cancel and error. On success the ShareResult's openId, accessToken and nickname go to
 * UserSession.bindWithThirdParty.
 */
package com.sysato.kankan.activity.account;

import com.sysato.kankan.helper.UserSession;
import com.bravovio.AppConfig;
import com.bravovio.thirdparty.ShareListener;
import com.bravovio.thirdparty.ShareResult;

class ThirdPartyBindCallback implements ShareListener {

	final EditProfileActivity activity;

	ThirdPartyBindCallback(EditProfileActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCancel() {
	}

	@Override
	public void onError(int type, int what, String pendingMessage) {
	}

	@Override
	public void onSuccess(int type, Object object) {
		ShareResult result = (ShareResult) object;
		UserSession.bindWithThirdParty(activity, type, result.openId, result.accessToken,
				result.nickname);
		// The bind call above is made whatever the network state; only the profile refresh depends
		// on networkAvailable.
		if (AppConfig.networkAvailable)
			UserSession.getProfile(activity);
	}
}
