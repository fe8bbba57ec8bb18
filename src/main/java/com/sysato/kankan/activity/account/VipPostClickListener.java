/*
 * Handles a tap on the VIP background image. Only an active VIP with a network connection gets
 * dialog 19.
 */
package com.sysato.kankan.activity.account;

import android.view.View;
import android.widget.Toast;

import com.sysato.kankan.AppPrefs;
import com.sysato.phone.R;
import com.bravovio.AppConfig;

class VipPostClickListener implements View.OnClickListener {
    final AccountLoginActivity activity;

    VipPostClickListener(AccountLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The network is checked first, so without a connection even a VIP user gets no_network
        // rather than the dialog.
        if (AppConfig.networkAvailable) {
            if (AppPrefs.isVipActive(activity)) {
                activity.showDialog(19);
            } else {
                // Users without VIP get the vip_post toast instead of the dialog.
                Toast.makeText(activity, R.string.vip_post, Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(activity, R.string.no_network, Toast.LENGTH_SHORT).show();
        }
    }
}
