package com.sysato.kankan.activity;

import com.bravovio.thirdparty.ThirdPartyCallback;

/**
 * The listener BaseActivity hands to ThirdPartyLogin.init; the start result needs no action.
 */
class ThirdPartyCallbackAdapter implements ThirdPartyCallback {

    final BaseActivity activity;

    ThirdPartyCallbackAdapter(BaseActivity a) {
        activity = a;
    }

    @Override
    public void onResult(int platform, String result) {
    }
}
