/*
 * Listener for a finished share. It builds a localized success or failure line that names the
 * platform, and posts it as message 66 or 67 to the adapter's shareHandler, which shows it as a
 * toast. A cancel sends nothing.
 */
package com.sysato.kankan.activity.listing;

import android.os.Message;

import com.sysato.phone.R;
import com.bravovio.thirdparty.ShareListener;
import com.bravovio.thirdparty.ThirdPartyLogin;

class ShareResultListener implements ShareListener {

    final ShortVideoAdapter adapter;

    ShareResultListener(final ShortVideoAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onSuccess(int platform, Object data) {
        String shareSuccessTips = adapter.activity.getString(R.string.share_success,
                ThirdPartyLogin.getPlatformName(adapter.activity, platform));
        Message msg = new Message();
        msg.what = 66;
        msg.obj = shareSuccessTips;
        adapter.shareHandler.sendMessage(msg);
    }

    @Override
    public void onError(int platform, int error, String errMsg) {
        // The platform's error message is appended straight after the failure text; a null errMsg
        // appears as the word null.
        String shareSuccessTips = adapter.activity.getString(R.string.share_fail,
                ThirdPartyLogin.getPlatformName(adapter.activity, platform))
                + errMsg;
        Message msg = new Message();
        msg.what = 67;
        msg.obj = shareSuccessTips;
        adapter.shareHandler.sendMessage(msg);
    }

    @Override
    public void onCancel() {
    }

}
