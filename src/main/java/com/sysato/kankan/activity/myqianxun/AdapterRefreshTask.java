/*
 * Refreshes the download list adapter and, while any download is still running, reposts itself on
 * the activity's handler after the refresh interval.
 */
package com.sysato.kankan.activity.myqianxun;

import com.sysato.download.files.DownloadManager;

class AdapterRefreshTask implements Runnable
{
    AdapterRefreshTask(DownloadActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void run()
    {
        // Both branches refresh the list and only the repost depends on the check, so the list is
        // refreshed once more after the last download stops.
        if(DownloadManager.isAnyDownloading())
        {
            activity.adapter.notifyDataSetChanged();
            activity.handler.postDelayed(this, DownloadActivity.refreshInterval);
        }
        else
        {
            activity.adapter.notifyDataSetChanged();
        }
    }

    final DownloadActivity activity;
}
