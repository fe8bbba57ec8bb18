/*
 * Broadcast receiver that turns two completion broadcasts into messages sent to CategoryActivity's
 * handler, so the activity reacts when the handler processes each message rather than inside
 * onReceive.
 */
package com.sysato.kankan.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;

class CategoryReceiver extends BroadcastReceiver {
    final CategoryActivity activity;

    CategoryReceiver(CategoryActivity _activity) {
        activity = _activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Message msg;
        String action = intent.getAction();

        // Category load finished: a true "success" extra sends message 42, while false or an
        // absent key sends 43. A broadcast with no extras at all sends nothing.
        if ("com.sysato.phone.intent.action.get_category_finish".equals(action)) {
            Bundle extras = intent.getExtras();
            if (extras != null) {
                boolean success = extras.getBoolean("success", false);
                if (success) {
                    msg = activity.handler.obtainMessage(42);
                }
                else {
                    msg = activity.handler.obtainMessage(43);
                }
                activity.handler.sendMessage(msg);
            }
        }
        else if ("com.sysato.phone.intent.action.get_video_cache".equals(action)) {
            // Video cache finished: the same rule applies, with code 20 for success and 21 for
            // failure or an absent key.
            Bundle extras = intent.getExtras();
            if (extras != null) {
                boolean success = extras.getBoolean("success", false);
                if (success) {
                    msg = activity.handler.obtainMessage(20);
                }
                else {
                    msg = activity.handler.obtainMessage(21);
                }
                activity.handler.sendMessage(msg);
            }
        }
    }
}
