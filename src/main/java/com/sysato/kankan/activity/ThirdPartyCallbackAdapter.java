package com.sysato.kankan.activity;

import com.bravovio.thirdparty.ThirdPartyCallback;

/**
 * The listener BaseActivity hands to ThirdPartyLogin.init: once the services are set up, the
 * Downloads tab may offer its sync button.
 */
class ThirdPartyCallbackAdapter implements ThirdPartyCallback {

    final BaseActivity activity;

    ThirdPartyCallbackAdapter(BaseActivity a) {
        activity = a;
    }

    @Override
    public void onResult(int platform, String result) {
        com.bravovio.AppConfig.thirdPartyInited = true;
    }
}
