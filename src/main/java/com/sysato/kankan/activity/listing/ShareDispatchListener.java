/*
 * Receives the result of a third party login started from the share dialog. On success it signs
 * the user in with the returned open id, access token and nickname, or, when a session token
 * already exists, binds that account to the current user instead. Errors and cancels are ignored.
 */
package com.sysato.kankan.activity.listing;

import com.sysato.kankan.helper.UserSession;
import com.bravovio.thirdparty.ShareListener;
import com.bravovio.thirdparty.ShareResult;

class ShareDispatchListener implements ShareListener {

    final ShortVideoAdapter adapter;

    ShareDispatchListener(final ShortVideoAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onSuccess(int flag, Object obj) {
        ShareResult userInfo = (ShareResult) obj;
        if (null == UserSession.getToken(adapter.activity)) { // 未登录时，表示使用第三方登录
            UserSession.loginWithThirdParty(adapter.activity, flag,
                    userInfo.openId, userInfo.accessToken, userInfo.nickname);
        } else { // 已经登录，表示使用第三方来绑定账号
            UserSession.bindWithThirdParty(adapter.activity, flag, userInfo.openId,
                    userInfo.accessToken, userInfo.nickname);
        }
    }

    @Override
    public void onError(int flag, int errorCode, String description) {
    }

    @Override
    public void onCancel() {
    }

}
