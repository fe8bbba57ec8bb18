/*
 * Answers the database-fix dialog: confirming shows pending dialog 13 and schedules the fix
 * through DownloadDatabaseMigrator, and cancelling sets its need-fix flag to false.
 */
package com.sysato.kankan.activity.myqianxun;

import com.sysato.kankan.db.DownloadDatabaseMigrator;
import com.sysato.kankan.dialog.ConfirmCancelListener;

class DeleteConfirmListener implements ConfirmCancelListener
{
    DeleteConfirmListener(MySysatoActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onConfirm()
    {
        activity.setPendingDialog(13);
        DownloadDatabaseMigrator.scheduleDatabaseFix(activity);
    }

    @Override
    public void onCancel()
    {
        DownloadDatabaseMigrator.setNeedFixDatabase(activity, false);
    }

    final MySysatoActivity activity;
}
