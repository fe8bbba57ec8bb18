/*
 * Turns the get_recommend_user broadcast into a message on the activity's handler: 34 when the
 * extras carry success set to true, and 1 otherwise. Broadcasts with any other action are ignored.
 */
package com.sysato.kankan.activity.account;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

class RecommendUserReceiver extends BroadcastReceiver {
    final RecommendUserActivity activity;

    RecommendUserReceiver(RecommendUserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if ("com.sysato.phone.intent.action.get_recommend_user".equals(action)) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                // The false default means a missing key counts as failure, in the same way as
                // missing extras.
                boolean success = bundle.getBoolean("success", false);
                if (success) {
                    activity.handler.sendEmptyMessage(34);
                } else {
                    activity.handler.sendEmptyMessage(1);
                }
            } else {
                activity.handler.sendEmptyMessage(1);
            }
        }
    }
}
