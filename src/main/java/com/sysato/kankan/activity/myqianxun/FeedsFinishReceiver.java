/*
 * Turns the get_user_feeds_finish broadcast into a message for the feed activity's handler: 110
 * when the success extra is true, 111 otherwise. On success it also makes the title bar's update
 * indicator INVISIBLE and clears the show-feed flag in AppPrefs. A broadcast without extras sends
 * nothing.
 */
package com.sysato.kankan.activity.myqianxun;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;

import com.sysato.kankan.AppPrefs;

class FeedsFinishReceiver extends BroadcastReceiver {
    final FeedActivity activity;

    FeedsFinishReceiver(FeedActivity feedactivity) {
        super();
        activity = feedactivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("com.sysato.phone.intent.action.get_user_feeds_finish".equals(intent.getAction())) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                boolean flag = bundle.getBoolean("success", false);
                Message message;
                if (flag) {
                    message = activity.handler.obtainMessage(110);
                    activity.titleBar.updateIndicator.setVisibility(4);
                    AppPrefs.setShowFeedIc(activity, false);
                } else {
                    message = activity.handler.obtainMessage(111);
                }
                activity.handler.sendMessage(message);
            }
        }
    }
}
