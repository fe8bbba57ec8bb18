package com.bravovio.util;

public interface TaskCallback {
	/**
	 * Called on the background thread when the work is done.
	 */
	void onComplete();
}
