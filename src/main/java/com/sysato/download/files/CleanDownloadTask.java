/*
 * Deletes a batch of download records in the background: each record's local path is deleted, the
 * records are dropped from the shared download list of the files-package DownloadManager, a backup
 * of the remaining list is started, and a broadcast tells listeners the clean has finished.
 */
package com.sysato.download.files;

import android.content.Context;
import android.content.Intent;

import com.sysato.kankan.db.DownloadRecord;
import com.sysato.kankan.helper.DownloadBackup;
import com.bravovio.task.Task;

import java.util.ArrayList;

class CleanDownloadTask extends Task {

    ArrayList<DownloadRecord> downloads;

    CleanDownloadTask(Context context, ArrayList<DownloadRecord> downloads) {
        super(context);
        this.downloads = downloads;
    }

    @Override
    public void work() {
        if (null != downloads) {
            // Any exception ends the remaining steps without a trace, so a failed delete also
            // skips the list update, the backup and the finish broadcast.
            try {
                for (int i = this.downloads.size() - 1; i >= 0; i--) {
                    DownloadManager.deletePath(this.downloads.get(i).localPath);
                }
                DownloadManager.downloads.removeAll(this.downloads);
                DownloadBackup.startBackupTask(mContext, DownloadManager.downloads);
                Intent intent = new Intent("com.sysato.phone.intent.action.finish_clean_download_video");
                mContext.sendBroadcast(intent);
            } catch (Exception e) {

            }
        }
    }
}
