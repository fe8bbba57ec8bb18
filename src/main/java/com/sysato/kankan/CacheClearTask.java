/*
 * Runnable that empties a directory's contents on its own thread while keeping the directory
 * itself.
 */
package com.sysato.kankan;

import java.io.File;

final class CacheClearTask implements Runnable {
	final File cacheDir;
	
	CacheClearTask(File f) {
		cacheDir = f;
	}

	@Override
	public void run() {
		AppPrefs.deleteRecursive(cacheDir, false);
	}
}
