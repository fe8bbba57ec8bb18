package com.sysato.kankan.activity.more;

import android.view.View;
import android.widget.Toast;

import com.sysato.kankan.cache.CacheManager;
import com.sysato.kankan.helper.AppResultCache;
import com.sysato.phone.R;

/**
 * Clean clicked listener to clean the page cache.<br/>
 */
class SystemSettingCleanClick implements View.OnClickListener {
	
	/**
	 * The parent activity.
	 */
	final MoreSystemSettingActivity activity;
	
	/**
	 * The only constructor.
	 * @param activity The parent activity.
	 */
	SystemSettingCleanClick(MoreSystemSettingActivity activity) {
		this.activity = activity;
	}
	
	/**
	 * Clean all.
	 */
	@Override
	public void onClick(View v) {
		// Both the cache manager and the app result cache are cleared, and then the item is
		// disabled so it cannot be pressed again.
		CacheManager.clearAll();
		AppResultCache.clearCache();
		activity.cachePageItem.setEnabled(false);
		Toast.makeText(activity, R.string.clean_page_ok, Toast.LENGTH_SHORT).show();
	}
	
}
