/*
 * Receives third-party login results: on success the result object is cast to ShareResult, and its
 * openId, access token and nickname are saved for that channel through UserSession. Errors and
 * cancels are ignored.
 */
package com.sysato.kankan.activity.square;

import com.sysato.kankan.helper.UserSession;
import com.bravovio.thirdparty.ShareListener;
import com.bravovio.thirdparty.ShareResult;

class SquareWebShareResultListener implements ShareListener {
    final SquareWebActivity activity;
 
    SquareWebShareResultListener(SquareWebActivity instance) {
        activity = instance;
    }
    
    @Override
    public void onSuccess(int channel, Object obj) {
        // An object of any other type would throw ClassCastException here.
        ShareResult info = (ShareResult) obj;
        UserSession.saveThirdPartyUser(activity, channel,
                info.openId, info.accessToken, info.nickname);
    }
    
    @Override
    public void onError(int channel, int errCode, String errDesc) {
    }
    
    @Override
    public void onCancel() {
    }
}
