package com.sysato.kankan.activity.more;

import com.bravovio.util.TaskCallback;

/**
 * The callback for cache clean.
 */
class SystemSettingClearCacheCallback implements TaskCallback {
	
	/**
	 * The parent click listener.
	 */
	final SystemSettingClearCacheClick parent;
	
	/**
	 * Created with parent.
	 * @param parent The parent listener.
	 */
	SystemSettingClearCacheCallback(SystemSettingClearCacheClick parent) {
		this.parent = parent;
	}
	
	/**
	 * To update ui.
	 */
	@Override
	public void onComplete() {
		
		// The completion arrives from the background task, so the views are updated only through
		// runOnUiThread.
		parent.activity.runOnUiThread(new SystemSettingClearCacheRunnable(this));
	}
}
