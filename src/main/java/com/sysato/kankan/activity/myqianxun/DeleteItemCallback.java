/*
 * Handles the delete confirmation for the record selected in the download list, then clears that
 * selection and broadcasts a channel update.
 */
package com.sysato.kankan.activity.myqianxun;

import android.content.Intent;

import com.sysato.download.files.DownloadManager;
import com.sysato.kankan.dialog.ConfirmCancelListener;

class DeleteItemCallback implements ConfirmCancelListener
{
    DeleteItemCallback(DownloadActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onConfirm()
    {
        activity.setPendingDialog(7);

        if(activity.selectedRecord != null)
        {
            // A record with groupCount above 1 is a row that stands for several episodes, so the
            // whole video is deleted by videoId; a single record only has its download cancelled.
            if(activity.selectedRecord.groupCount > 1)
                DownloadManager.deleteVideo(activity.getApplicationContext(), activity.selectedRecord.videoId);
            else
                DownloadManager.cancelDownload(activity.getApplicationContext(), activity.selectedRecord);
        }

        // The selection is cleared on both confirm and cancel, so the next menu never starts from
        // a stale record.
        activity.selectedRecord = null;
        activity.sendBroadcast(new Intent("com.sysato.phone.intent.action.update_channel"));
    }

    @Override
    public void onCancel()
    {
        activity.selectedRecord = null;
    }

    final DownloadActivity activity;
}
