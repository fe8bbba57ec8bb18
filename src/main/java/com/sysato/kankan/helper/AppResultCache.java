/*
 * Starts background fetches of the app result list by id and saves the results as serialized
 * object files in the app directory; AppResultTask writes them through saveAppResult and
 * clearCache deletes them. Tasks go on the "other" TaskExecutor queue and are returned, so the
 * caller keeps a handle to each one.
 */
package com.sysato.kankan.helper;

import android.content.Context;

import com.sysato.kankan.model.ChapterList;
import com.bravovio.task.Task;
import com.bravovio.task.TaskExecutor;

import java.io.File;
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;

public class AppResultCache {

	/**
	 * Id 0 is the top-level request, and AppResultTask broadcasts a different action for it than
	 * for any other id.
	 */
	public static Task fetchAppResult(Context context) {
		Task task = new AppResultTask(context, 0);
		TaskExecutor.execute("other", task);
		return task;
	}

	public static Task fetchAppResultById(Context context, int id) {
		Task task = new AppResultTask(context, id);
		TaskExecutor.execute("other", task);
		return task;
	}

	public static void clearCache() {

		String appDir = VideoUtils.getAppDirectory();
		File appDirFile = new File(appDir);
		deleteRecursively(appDirFile);

		String appCacheDir = VideoUtils.ensureAppDirectory();
		File appCacheFile = new File(appCacheDir + "appResult" + ".obj");
		deleteRecursively(appCacheFile);
	}

	/**
	 * Children are removed before their directory because File.delete does not remove a non-empty
	 * directory.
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

	static void saveAppResult(ChapterList results, int squareId) {
		try {
			File file = new File(VideoUtils.getAppDirectory());
			if (!file.exists() || !file.isDirectory()) {
				file.mkdirs();
			}
			// The format expects the directory path to end with a separator, so id 3 writes
			// appResult3.obj inside it.
			FileOutputStream outStream = new FileOutputStream(String.format(
					"%sappResult%d.obj", VideoUtils.getAppDirectory(), squareId));
			ObjectOutputStream outObjStream = new ObjectOutputStream(outStream);
			outObjStream.writeObject(results);
			outObjStream.flush();
			outObjStream.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
