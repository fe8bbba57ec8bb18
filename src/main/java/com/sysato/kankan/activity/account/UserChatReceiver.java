/*
 * Maps chat broadcasts onto UserChatActivity. A send_message result becomes handler message 37 on
 * success, and 1 on failure or missing extras. get_one_message becomes 38, and the connect and
 * disconnect socket actions hide or show socketStatusView. The status view is changed only when it
 * is non-null, and any other action does nothing.
 */
package com.sysato.kankan.activity.account;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

class UserChatReceiver extends BroadcastReceiver {
    final UserChatActivity activity;

    UserChatReceiver(UserChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if ("com.sysato.phone.intent.action.send_message".equals(action)) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                // Bundle.getBoolean without a default returns false for an absent key, so a
                // missing flag is treated as a failed send.
                boolean success = bundle.getBoolean("success");
                if (success) {
                    activity.handler.sendEmptyMessage(37);
                } else {
                    activity.handler.sendEmptyMessage(1);
                }
            } else {
                activity.handler.sendEmptyMessage(1);
            }
        } else if ("com.sysato.phone.intent.action.get_one_message".equals(action)) {
            activity.handler.sendEmptyMessage(38);
        } else if ("com.sysato.phone.intent.action.connet_socket".equals(action)) {
            if (activity.socketStatusView != null)
                activity.socketStatusView.setVisibility(View.GONE);
        } else if ("com.sysato.phone.intent.action.disconnet_socket".equals(action)) {
            if (activity.socketStatusView != null)
                activity.socketStatusView.setVisibility(View.VISIBLE);
        }
    }
}
