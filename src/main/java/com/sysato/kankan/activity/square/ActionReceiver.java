package com.sysato.kankan.activity.square;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;

import com.sysato.kankan.model.ChapterList;

/**
 * Turns the four broadcasts that SquareActivity registers into handler messages: the app group
 * (44 ready, 45 failed), category or keyword results (20 loaded, 21 failed) and search
 * suggestions (90).
 */
class ActionReceiver extends BroadcastReceiver {
    final SquareActivity activity;

    ActionReceiver(SquareActivity instance) {
        activity = instance;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        Bundle bundle = intent.getExtras();
        if (bundle == null) {
            return;
        }
        if ("com.sysato.phone.intent.action.get_app_finish".equals(action)) {
            SquareActivity.cachedApps = (ChapterList) bundle.getParcelable("app_result");
            activity.handler.sendEmptyMessage(SquareActivity.cachedApps != null ? 44 : 45);
        } else if ("com.sysato.phone.intent.action.get_category_finish".equals(action)) {
            activity.handler.sendEmptyMessage(bundle.getBoolean("success", false) ? 20 : 21);
        } else if ("com.sysato.phone.intent.action.get_search_cache".equals(action)) {
            // Only the answer for the keyword on screen counts.
            String word = bundle.getString("search_word");
            if (word != null && word.equals(activity.searchAdapter.errorText)) {
                activity.handler.sendEmptyMessage(bundle.getBoolean("success", false) ? 20 : 21);
            }
        } else if ("com.sysato.phone.intent.action.get_search_candidates".equals(action)) {
            // Suggestions for an older text of the box are dropped.
            String word = bundle.getString("search_word");
            if (bundle.getBoolean("success", false)
                    && activity.searchEdit.getText().toString().trim().equals(word)) {
                Message msg = activity.handler.obtainMessage(90);
                msg.obj = bundle.getParcelable("search_candidates");
                activity.handler.sendMessage(msg);
            }
        }
    }
}
