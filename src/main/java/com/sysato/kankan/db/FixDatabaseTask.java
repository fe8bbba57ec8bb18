/*
 * Runs fixDatabase as a queued Task and treats an exception as failure. It clears the fix flag
 * whatever the outcome, then broadcasts the result in the "success" extra.
 */
package com.sysato.kankan.db;

import android.content.Context;
import android.content.Intent;

import com.bravovio.task.Task;

class FixDatabaseTask extends Task {

    public FixDatabaseTask(Context context) {
        super(context);
    }

    @Override
    protected void work() {
        boolean success = true;
        try {
            success = DownloadDatabaseMigrator.fixDatabase(mContext);
        } catch (Exception e) {
            success = false;
        }
        DownloadDatabaseMigrator.setNeedFixDatabase(mContext, false);
        Intent intent = new Intent("com.sysato.phone.intent.action.fixed_database");
        intent.putExtra("success", success);
        mContext.sendBroadcast(intent);
    }

}
