/*
 * Handles the broadcast that ends a sub-square data load: it stores the "app_result" parcelable in
 * SquareSubActivity's static cache and, when "app_result_id" matches the id now shown, sends
 * message 44 to the activity handler if the result is present or 45 if it is null.
 */
package com.sysato.kankan.activity.square;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.sysato.kankan.model.ChapterList;

class SquareSubActivityReceiver extends BroadcastReceiver {
    final SquareSubActivity activity;

    SquareSubActivityReceiver(
            SquareSubActivity instance) {
        activity = instance;
    }
    
    @Override
    public void onReceive(Context context, Intent intent) {
        if ("com.sysato.phone.intent.action.get_spp_sub_finish".equals(
                intent.getAction())) {
            Bundle bundle = intent.getExtras();
            if (null != bundle) {
                // The cache is overwritten even when the id does not match, so a reply for another
                // id still replaces it.
                SquareSubActivity.cachedAppGroupData =
                    (ChapterList) bundle.getParcelable("app_result");
                
                if (SquareSubActivity.showSquareId
                        == bundle.getInt("app_result_id")) {
                    // loading successfully
                    if (null != SquareSubActivity.cachedAppGroupData) {
                        activity.handler.sendEmptyMessage(44);
                    }
                    else {
                        // loading failed
                        activity.handler.sendEmptyMessage(45);
                    }
                }
            }
        }
    }
}
