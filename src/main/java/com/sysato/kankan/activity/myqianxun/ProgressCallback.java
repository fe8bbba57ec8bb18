/*
 * On confirm, shows a progress dialog sized to DownloadManager.count(), reusing the activity's
 * dialog or opening dialog 38 when there is none, then stops all downloads and refreshes the
 * adapter. Cancel does nothing.
 */
package com.sysato.kankan.activity.myqianxun;

import com.sysato.download.files.DownloadManager;
import com.sysato.kankan.dialog.ConfirmCancelListener;

class ProgressCallback implements ConfirmCancelListener
{
    ProgressCallback(DownloadActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onConfirm()
    {
        if(activity.progressDialog != null)
        {
            // Progress is reset to 0 because the same dialog object may be shown again.
            activity.progressDialog.setProgress(0);
            activity.progressDialog.setMax(DownloadManager.count());
            activity.progressDialog.show();
        }
        else
        {
            activity.showDialog(38);
        }

        DownloadManager.stopAll(activity);

        if(activity.adapter != null)
            activity.adapter.refresh();
    }

    @Override
    public void onCancel()
    {
    }

    final DownloadActivity activity;
}
