/*
 * Answers a dialog about the download list held by DownloadDatabaseMigrator: confirming passes
 * that list to DownloadManager.restoreList, and cancelling shows pending dialog 7 and saves the
 * same list asynchronously.
 */
package com.sysato.kankan.activity.myqianxun;

import com.sysato.download.files.DownloadManager;
import com.sysato.kankan.db.DownloadDatabaseMigrator;
import com.sysato.kankan.dialog.ConfirmCancelListener;

class DownloadActionCallback implements ConfirmCancelListener
{
    DownloadActionCallback(DownloadActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onConfirm()
    {
        DownloadManager.restoreList(activity, DownloadDatabaseMigrator.getDownloadList());
    }

    @Override
    public void onCancel()
    {
        activity.setPendingDialog(7);
        DownloadManager.saveAsync(activity, DownloadDatabaseMigrator.getDownloadList());
    }

    final DownloadActivity activity;
}
