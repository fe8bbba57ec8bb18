/*
 * Task wrapper that runs DownloadBackup.saveBackup on its worker thread with the list given at
 * construction; a null or empty list clears the backup.
 */
package com.sysato.kankan.helper;

import android.content.Context;

import com.sysato.kankan.db.DownloadRecord;
import com.bravovio.task.Task;

import java.util.ArrayList;

class DownloadBackupTask extends Task {

	private ArrayList<DownloadRecord> records = null;

	public DownloadBackupTask(Context context, ArrayList<DownloadRecord> records) {
		super(context);
		this.records = records;
	}

	@Override
	public void work() {

		DownloadBackup.saveBackup(records);
		
	}
}
