package com.sysato.kankan.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Re-labels the "my" page when the language is changed in the settings.
 */
class LanguageChangeReceiver extends BroadcastReceiver {

    final MySysaToActivity activity;

    LanguageChangeReceiver(MySysaToActivity a) {
        this.activity = a;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        activity.onSeekComplete();
    }
}
