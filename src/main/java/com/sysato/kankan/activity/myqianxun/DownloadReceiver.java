/*
 * Reacts to the app's download broadcasts for the download screen. Update broadcasts restart the
 * delayed periodic refresh and send message 30 to the handler. The clean-finished broadcast
 * re-registers receivers, hides loading and broadcasts update_channel. The sdcard-sync broadcast
 * re-enables back, hides loading and opens one of dialogs 29 to 31 depending on the synced list.
 */
package com.sysato.kankan.activity.myqianxun;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.sysato.kankan.db.DownloadDatabaseMigrator;

class DownloadReceiver extends BroadcastReceiver
{
    DownloadReceiver(DownloadActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        String action = intent.getAction();

        if("com.sysato.phone.intent.action.download_update".equals(action))
        {
            // Removing before posting keeps a single pending periodic refresh, so repeated
            // broadcasts do not stack up runs.
            activity.handler.removeCallbacks(activity.periodicRefresh);
            activity.handler.postDelayed(activity.periodicRefresh, DownloadActivity.refreshInterval);
            activity.handler.sendEmptyMessage(30);
        }
        else if("com.sysato.phone.intent.action.finish_clean_download_video".equals(action))
        {
            activity.registerReceivers();
            activity.hideLoading();
            activity.handler.sendEmptyMessage(30);
            activity.sendBroadcast(new Intent("com.sysato.phone.intent.action.update_channel"));
        }
        else if("com.sysato.phone.intent.action.update_channel".equals(action))
        {
            // Same restart of the periodic refresh as for download_update, followed by
            // onSeekComplete instead of message 30.
            activity.handler.removeCallbacks(activity.periodicRefresh);
            activity.handler.postDelayed(activity.periodicRefresh, DownloadActivity.refreshInterval);
            activity.onSeekComplete();
        }
        else if("com.sysato.phone.intent.action.get_video_info".equals(action))
        {
            activity.handler.sendEmptyMessage(30);
        }
        else if("com.sysato.phone.intent.action.sync_download_sdcard_data".equals(action))
        {
            activity.hideLoading();
            activity.backText.setEnabled(true);

            // A null or empty synced list gives dialog 29; otherwise removeDuplicateDownloads
            // decides between 30 (true) and 31 (false).
            if(DownloadDatabaseMigrator.getDownloadList() != null && DownloadDatabaseMigrator.getDownloadList().size() != 0)
            {
                if(activity.removeDuplicateDownloads())
                    activity.showDialog(30);
                else
                    activity.showDialog(31);
            }
            else
            {
                activity.showDialog(29);
            }
        }
    }

    final DownloadActivity activity;
}
