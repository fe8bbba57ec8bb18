/*
 * Runs on the UI thread after the background cache clear, hides the progress the click showed, and
 * shows the cache size as zero without measuring it again.
 */
package com.sysato.kankan.activity.more;

/**
 * The callback runnable for cache clean ui refresh.
 */
class SystemSettingClearCacheRunnable implements Runnable {
	
	final SystemSettingClearCacheCallback callback;
	
	SystemSettingClearCacheRunnable(SystemSettingClearCacheCallback callback) {
		this.callback = callback;
	}
	
	@Override
	public void run() {
		callback.parent.activity.dismissProgress();
		callback.parent.activity.cacheItem.detail.setText(callback.parent.activity.formatSize(0L));
	}
}
