/*
 * Runs updateDatabase and logs any exception. It then clears the update flag even after a failure
 * and broadcasts completion with no result extra.
 */
package com.sysato.kankan.db;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.bravovio.task.Task;

class UpdateDatabaseTask extends Task {
    
    public UpdateDatabaseTask(Context context) {
        super(context);
    }

    @Override
    protected void work() {
        try {
            DownloadDatabaseMigrator.updateDatabase(mContext);
        } catch (Exception e) {
            Log.w("UpdateDatabaseTask", "Database update failed", e);
        }
        DownloadDatabaseMigrator.setNeedUpdateDatabase(mContext, false);
        Intent intent = new Intent("com.sysato.phone.intent.action.sync_database");
        mContext.sendBroadcast(intent);
    }

}
