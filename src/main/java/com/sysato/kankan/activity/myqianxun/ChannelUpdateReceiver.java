/*
 * Reacts to three broadcast actions for the activity. A channel update is forwarded to the
 * activity's handler. A sync request hides the loading view and, when a session token exists,
 * clears local videos and syncs favorites. A fix result hides loading and reports the outcome in a
 * toast.
 */
package com.sysato.kankan.activity.myqianxun;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.sysato.kankan.db.DownloadDatabaseMigrator;
import com.sysato.kankan.db.VideoDao;
import com.sysato.kankan.helper.ToastUtils;
import com.sysato.kankan.helper.UpdateHelper;
import com.sysato.kankan.helper.UserSession;
import com.sysato.phone.R;

/**
 * Handles three broadcasts for MySysatoActivity: channel updates, database sync and database fix
 * results.
 */
class ChannelUpdateReceiver extends BroadcastReceiver {
    final MySysatoActivity activity;

    ChannelUpdateReceiver(MySysatoActivity myqianxunactivity) {
        super();
        activity = myqianxunactivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String s = intent.getAction();
        if ("com.sysato.phone.intent.action.update_channel".equals(s)) {
            // Also sent by FavoritePlayClickListener after an unfavorite. It is forwarded to the
            // handler as message 4.
            activity.handler.sendEmptyMessage(4);
        } else if ("com.sysato.phone.intent.action.sync_database".equals(s)) {
            activity.hideLoading();
            // With no session token, nothing is cleared or synced; when there is one, clearing
            // runs before the sync call.
            if (UserSession.getToken((Context) activity) != null) {
                VideoDao.clearVideos();
                UpdateHelper.syncFavorites(activity);
            }
        } else if ("com.sysato.phone.intent.action.fixed_database".equals(s)) {
            activity.hideLoading();
            // A missing extra defaults to false and counts as failure. Only success clears the
            // need-fix flag, so after a failure it stays set.
            boolean flag = intent.getBooleanExtra("success", false);
            if (flag) {
                DownloadDatabaseMigrator.setNeedFixDatabase(activity, false);
                ToastUtils.showToast(activity, R.string.fix_success);
            } else {
                ToastUtils.showToast(activity, R.string.fix_failed);
            }
        }
    }
}
