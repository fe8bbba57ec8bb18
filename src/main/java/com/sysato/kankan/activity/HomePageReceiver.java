/*
 * Receiver for the home page fetch result. It checks the action itself and needs the success extra
 * to be true, which defaults to false when absent, before sending message 14 to the activity
 * handler.
 */
package com.sysato.kankan.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Shows the banner (message 14) once the home page has been fetched.
 */
class HomePageReceiver extends BroadcastReceiver {

    final HomeActivity activity;

    HomePageReceiver(HomeActivity a) {
        this.activity = a;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("com.sysato.phone.intent.action.get_home_page".equals(intent.getAction())
                && intent.getBooleanExtra("success", false)) {
            activity.handler.sendEmptyMessage(14);
        }
    }
}
