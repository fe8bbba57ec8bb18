/*
 * Forwards the get_video_info broadcast to the history activity's handler as empty message 20; any
 * other action is ignored.
 */
package com.sysato.kankan.activity.myqianxun;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class HistoryVideoInfoReceiver extends BroadcastReceiver {
    final HistoryActivity activity;

    HistoryVideoInfoReceiver(HistoryActivity historyactivity) {
        super();
        activity = historyactivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("com.sysato.phone.intent.action.get_video_info".equals(intent.getAction())) {
            activity.handler.sendEmptyMessage(20);
        }
    }
}
