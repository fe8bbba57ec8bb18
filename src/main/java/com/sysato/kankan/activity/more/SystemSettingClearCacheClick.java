package com.sysato.kankan.activity.more;

import android.view.View;

import com.sysato.phone.R;
import com.bravovio.util.BackgroundTaskRunner;

/**
 * Clean cache clicked listener.<br/>
 */
class SystemSettingClearCacheClick implements View.OnClickListener {
	
	/**
	 * The parent activity.
	 */
	final MoreSystemSettingActivity activity;
	
	/**
	 * The only constructor.
	 * @param activity The parent activity.
	 */
	SystemSettingClearCacheClick(MoreSystemSettingActivity activity) {
		this.activity = activity;
	}
	
	/**
	 * Show progress and clean the cache in background.
	 */
	@Override
	public void onClick(View v) {
		// Progress is shown before the background task starts. The completion callback dismisses
		// it on the UI thread.
		activity.showProgress(R.string.clean_cache, true);
		BackgroundTaskRunner.runInBackground(new SystemSettingClearCacheCallback(this));
	}
	
}
