/*
 * Writes the download record list to a JSON backup file in the backup directory, and can also
 * delete that backup. startBackupTask runs the write on the "other" TaskExecutor queue through
 * DownloadBackupTask. The file holds one JSON array, and each element is produced by the record's
 * own writeJson.
 */
package com.sysato.kankan.helper;

import android.content.Context;

import com.sysato.kankan.db.DownloadRecord;
import com.bravovio.task.Task;
import com.bravovio.task.TaskExecutor;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import org.codehaus.jackson.JsonEncoding;
import org.codehaus.jackson.JsonFactory;
import org.codehaus.jackson.JsonGenerator;

public class DownloadBackup {

	public static final String TAG = DownloadBackup.class.getCanonicalName();

	public static Task startBackupTask(Context context,
			ArrayList<DownloadRecord> records) {
		Task task = new DownloadBackupTask(context, records);
		TaskExecutor.execute("other", task);
		return task;
	}

	/**
	 * Deletes the whole backup directory tree, then one more path built from the backup directory.
	 */
	public static void clearBackup() {
		String directory = VideoUtils.getBackupDirectory();
		File appDirFile = new File(directory);
		deleteRecursively(appDirFile);

		File backupFile = new File(VideoUtils.getBackupDirectory() + "%s"
				+ "downloadBackUp" + ".json");
		deleteRecursively(backupFile);
	}

	/**
	 * Children go first because File.delete cannot remove a non-empty directory.
	 */
	private static void deleteRecursively(File file) {
		if (file.exists()) {
			if (file.isDirectory()) {
				File[] files = file.listFiles();
				for (File child : files) {
					deleteRecursively(child);
				}
			}
			file.delete();
		}
	}

	public static void saveBackup(ArrayList<DownloadRecord> records) {
		// A null or empty list clears any earlier backup instead of writing an empty array.
		if (records == null || records.size() == 0) {
			clearBackup();
			return;
		}
		JsonFactory factory = new JsonFactory();
		FileOutputStream outStream = null;
		JsonGenerator generator = null;
		try {
			File file = new File(VideoUtils.getBackupDirectory());
			if (!file.exists() || !file.isDirectory()) {
				file.mkdirs();
			}
			outStream = new FileOutputStream(
					String.format("%sdownloadBackUp.json",
							VideoUtils.getBackupDirectory()));
			generator = factory.createJsonGenerator(outStream,
					JsonEncoding.UTF8);
			generator.writeStartArray();
			for (DownloadRecord downloadRecord : records) {
				downloadRecord.writeJson(generator);
			}
			generator.writeEndArray();
			generator.close();

		} catch (Exception e) {

		} finally {
			// Errors while writing are swallowed; this block still closes the generator and the
			// stream, each guarded so that a failed close cannot escape.
			if (generator != null) {
				try {
					generator.close();
				} catch (Exception e) {
				}
			}
			if (outStream != null) {
				try {
					outStream.close();
				} catch (Exception e) {
				}
			}
		}
	}
}
