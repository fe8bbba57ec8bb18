/*
 * Receiver that applies chat broadcasts to the conversation screen. A successful conversation
 * fetch posts refreshTask. A failed fetch, or one without extras, sends handler code 1, and a
 * single new message sends code 38. Socket connect and disconnect hide or show connectStatus.
 */
package com.sysato.kankan.activity.account;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

class MyMsgReceiver extends BroadcastReceiver {
    final MyMsgActivity activity;

    MyMsgReceiver(MyMsgActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if ("com.sysato.phone.intent.action.get_user_chat".equals(action)) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                // Bundle.getBoolean returns false for a missing key, so an absent success flag
                // counts as failure.
                Boolean isSuccess = bundle.getBoolean("success");
                if (isSuccess) {
                    activity.handler.post(activity.refreshTask);
                } else {
                    activity.handler.sendEmptyMessage(1);
                }
            } else {
                activity.handler.sendEmptyMessage(1);
            }
        } else if ("com.sysato.phone.intent.action.get_one_message".equals(action)) {
            activity.handler.sendEmptyMessage(38);
        } else if ("com.sysato.phone.intent.action.connet_socket".equals(action)) {
            // connectStatus may be null, so both socket branches check it before changing
            // visibility.
            if (activity.connectStatus != null) {
                activity.connectStatus.setVisibility(View.GONE);
            }
        } else if ("com.sysato.phone.intent.action.disconnet_socket".equals(action)) {
            if (activity.connectStatus != null) {
                activity.connectStatus.setVisibility(View.VISIBLE);
            }
        }
    }
}
