/*
 * Loads the backup and then scans the download folder, in that order because the load replaces the
 * list the scan appends to. Any error is swallowed, and the completion broadcast is always sent.
 */
package com.sysato.kankan.db;

import android.content.Context;
import android.content.Intent;

import com.bravovio.task.Task;

class SyncSdcardTask extends Task {
    
    public SyncSdcardTask(Context context) {
        super(context);
    }

    @Override
    protected void work() {
        try {
            DownloadDatabaseMigrator.loadBackupFile(mContext);
            DownloadDatabaseMigrator.scanDownloadDirectory(mContext);
        } catch (Exception e) {
        }
        Intent intent = new Intent("com.sysato.phone.intent.action.sync_download_sdcard_data");
        mContext.sendBroadcast(intent);
    }

}
