package com.sysato.kankan.activity.more;

import android.view.View;

/**
 * The advanced setting dialog 45 listener.<br/>
 */
class AdvancedSettingsDialog45Click implements View.OnClickListener {

	
	/**
	 * The parent activity.
	 */
	final MorePlayerSettingAdvancedActivity activity;
	
	
	/**
	 * Create a listener.
	 * @param activity The parent activity
	 */
	AdvancedSettingsDialog45Click(MorePlayerSettingAdvancedActivity activity) {
		this.activity = activity;
	}
	
	
	/**
	 * Show dialog 45.
	 */
	@Override
	public void onClick(View v) {

		// No setting is changed here; this only asks the activity for dialog 45.
		activity.showDialog(45);
	}
	
	
}
