/*
 * Empties the cache directory on the calling thread, files and subdirectories alike, keeping the
 * directory itself, then calls the callback if one was given.
 */
package com.bravovio.util;

import com.bravovio.cache.CachePaths;

import java.io.File;

class CacheCleaner implements Runnable {
	final TaskCallback callback;

	CacheCleaner(TaskCallback callback) {
		this.callback = callback;
	}

	@Override
	public void run() {
		deleteContents(new File(CachePaths.getCacheDir()));
		if (callback != null) {
			callback.onComplete();
		}
	}

	private static void deleteContents(File dir) {
		File[] files = dir.listFiles();
		if (files != null) {
			for (File file : files) {
				// A directory is emptied first because File.delete does not remove a directory
				// that still holds entries.
				if (file.isDirectory()) {
					deleteContents(file);
				}
				file.delete();
			}
		}
	}
}
