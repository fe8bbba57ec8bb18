package com.bravovio.cache;

import com.bravovio.AppContext;

/**
 * Where the app keeps its caches (images, kept answers).
 */
public class CachePaths {
	public static String getCacheDir() {
		return AppContext.getContext().getCacheDir().getPath();
	}
}
