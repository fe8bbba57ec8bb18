/*
 * On a successful third-party login, the ShareResult's open id, access token and nickname are used
 * in one of two ways. If there is no session token, they log the user in; otherwise they bind that
 * platform to the signed-in account. Cancel and error do nothing.
 */
package com.sysato.kankan.activity.detail;

import com.sysato.kankan.helper.UserSession;
import com.bravovio.thirdparty.ShareListener;
import com.bravovio.thirdparty.ShareResult;

class ShareCallback implements ShareListener {
    final VideoDetailActivity activity;

    ShareCallback(VideoDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onError(int platform, int status, String msg) {

    }

    @Override
    public void onSuccess(int platform, Object result) {
        // result must be a ShareResult, or the cast throws.
        ShareResult shareResult = (ShareResult) result;
        if (UserSession.getToken(activity) == null) {
            UserSession.loginWithThirdParty(activity, platform, shareResult.openId,
                    shareResult.accessToken, shareResult.nickname);
        } else {
            UserSession.bindWithThirdParty(activity, platform, shareResult.openId,
                    shareResult.accessToken, shareResult.nickname);
        }
    }

}
