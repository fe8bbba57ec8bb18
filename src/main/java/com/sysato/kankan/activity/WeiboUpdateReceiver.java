/*
 * Broadcast receiver for user-update events on the Weibo screen. It stores the broadcast's
 * followship flag in hasLoaded and, when the update reports success, shows a toast built from the
 * old and new states. Broadcasts with any other action are ignored.
 */
package com.sysato.kankan.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.widget.Toast;

import com.sysato.phone.R;

class WeiboUpdateReceiver extends BroadcastReceiver {
    final WeiboActivity weiboActivity;

    WeiboUpdateReceiver(WeiboActivity activity) {
        this.weiboActivity = activity;
    }

    @Override // android.content.BroadcastReceiver
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if ("com.sysato.phone.intent.action.weibo_update_user".equals(action)) {
            // The old value is read before it is overwritten so the two states can be compared. A
            // missing followship extra counts as false.
            boolean oldFollowed = this.weiboActivity.hasLoaded;
            this.weiboActivity.hasLoaded = intent.getBooleanExtra("followship", false);
            boolean success = intent.getBooleanExtra("success", false);
            if (success) {
                int stringId = 0;
                // Old true and new true means the unfollow failed, while old true and new false is
                // a successful unfollow. Old false and new true is a successful follow, and old
                // false and new false is a failed follow.
                if (oldFollowed) {
                    stringId = this.weiboActivity.hasLoaded ? R.string.weibo_unfollow_failed : R.string.weibo_unfollow_success;
                } else if (this.weiboActivity.hasLoaded) {
                    stringId = R.string.weibo_follow_success;
                } else if (!this.weiboActivity.hasLoaded) {
                    stringId = R.string.weibo_follow_failed;
                }
                Resources res = this.weiboActivity.getResources();
                // The chosen string is formatted with the current name as its argument. Toast
                // duration 0 is LENGTH_SHORT.
                String message = res.getString(stringId, this.weiboActivity.viewState.curName);
                Toast.makeText(this.weiboActivity, message, 0).show();
            }
        }
    }
}
