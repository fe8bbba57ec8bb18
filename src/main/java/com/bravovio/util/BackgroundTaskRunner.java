package com.bravovio.util;

/**
 * Empties the cache directory on a background thread, then calls the callback there.
 */
public class BackgroundTaskRunner {
	public static void runInBackground(TaskCallback callback) {
		new Thread(new CacheCleaner(callback)).start();
	}
}
