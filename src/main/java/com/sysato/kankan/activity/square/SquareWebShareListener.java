/*
 * Turns share results into handler messages for SquareWebActivity: success sends message 66 and
 * failure sends 0x43 (67), each carrying a text that names the platform through
 * ThirdPartyLogin.getPlatformName. Cancel sends nothing.
 */
package com.sysato.kankan.activity.square;

import android.os.Message;

import com.sysato.phone.R;
import com.bravovio.thirdparty.ShareListener;
import com.bravovio.thirdparty.ThirdPartyLogin;

class SquareWebShareListener implements ShareListener {
    final SquareWebActivity activity;

    SquareWebShareListener(SquareWebActivity instance) {
        activity = instance;
    }
    
    @Override
    public void onSuccess(int channel, Object obj) {
        String title = activity.getString(R.string.share_success,
                ThirdPartyLogin.getPlatformName(activity, channel));            
        
        Message msg = new Message();
        msg.what = 66;
        msg.obj = title;
        activity.handler.sendMessage(msg);
    }
    
    @Override
    public void onError(int channel, int errCode, String errDesc) {
        String title = activity.getString(R.string.share_fail,
                ThirdPartyLogin.getPlatformName(activity, channel));
        // errDesc is appended right after the formatted text; string concatenation turns a null
        // description into the word null.
        title += errDesc;
        
        Message msg = new Message();
        msg.what = 0x43;
        msg.obj = title;
        activity.handler.sendMessage(msg);
    }
    
    @Override
    public void onCancel() {
    }
}
