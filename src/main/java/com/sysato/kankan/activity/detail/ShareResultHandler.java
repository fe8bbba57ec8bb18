/*
 * Reports share outcomes through activity.handler. Success sends message 66 with the share_success
 * text for the platform's name, and error sends 67 with the share_fail text. Cancel sends nothing.
 */
package com.sysato.kankan.activity.detail;

import android.os.Message;

import com.sysato.phone.R;
import com.bravovio.thirdparty.ShareListener;
import com.bravovio.thirdparty.ThirdPartyLogin;

class ShareResultHandler implements ShareListener {
    final VideoDetailActivity activity;

    ShareResultHandler(VideoDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onError(int platform, int status, String msg) {
        String shortMsg = activity.getString(R.string.share_fail, ThirdPartyLogin.getPlatformName(activity, platform));
        // The platform's error text is appended with no separator, and a null msg appends the word
        // null.
        shortMsg += msg;
        
        Message send = new Message();
        send.what = 67;
        send.obj = shortMsg;
        // The handler, not this callback, acts on the text, on the handler's own thread.
        activity.handler.sendMessage(send);
    }

    @Override
    public void onSuccess(int platform, Object result) {
        String msg = activity.getString(R.string.share_success, ThirdPartyLogin.getPlatformName(activity, platform));
        Message send = new Message();
        send.what = 66;
        send.obj = msg;
        activity.handler.sendMessage(send);
    }
    
}
