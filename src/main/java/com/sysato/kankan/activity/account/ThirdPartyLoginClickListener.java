/*
 * Starts a third-party login from the logged-out screen when the network is available, and
 * otherwise only shows the no_network toast.
 */
package com.sysato.kankan.activity.account;

import android.view.View;
import android.widget.Toast;

import com.sysato.phone.R;
import com.bravovio.AppConfig;
import com.bravovio.thirdparty.ThirdPartyLogin;

class ThirdPartyLoginClickListener implements View.OnClickListener {
    final AccountUnLoginActivity activity;

    ThirdPartyLoginClickListener(AccountUnLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (AppConfig.networkAvailable) {
            // The pending dialog is set before the login call, so it is in place before any login
            // callback runs.
            activity.setPendingDialog(5);
            // Login results go to the activity's thirdPartyLoginListener.
            ThirdPartyLogin.login(2, activity, activity.thirdPartyLoginListener);
        } else {
            Toast.makeText(activity, R.string.no_network, Toast.LENGTH_SHORT).show();
        }

    }
}
