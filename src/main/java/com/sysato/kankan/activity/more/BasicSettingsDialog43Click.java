package com.sysato.kankan.activity.more;

import android.view.View;

/**
 * The basic setting dialog 43 listener.<br/>
 */
class BasicSettingsDialog43Click implements View.OnClickListener {

	
	/**
	 * The parent activity.
	 */
	final MorePlayerSettingBasicActivity activity;
	
	
	/**
	 * Create a listener.
	 * @param activity The parent activity
	 */
	BasicSettingsDialog43Click(MorePlayerSettingBasicActivity activity) {
		this.activity = activity;
	}
	
	
	/**
	 * Show dialog 43.
	 */
	@Override
	public void onClick(View v) {

		// No setting is changed here; this only opens dialog 43.
		activity.showDialog(43);
	}
	
	
}
