package com.sysato.kankan.activity.more;

import android.view.View;

/**
 * The advanced setting dialog 44 listener.<br/>
 */
class AdvancedSettingsDialog44Click implements View.OnClickListener {

	
	/**
	 * The parent activity.
	 */
	final MorePlayerSettingAdvancedActivity activity;
	
	
	/**
	 * Create a listener.
	 * @param activity The parent activity
	 */
	AdvancedSettingsDialog44Click(MorePlayerSettingAdvancedActivity activity) {
		this.activity = activity;
	}
	
	
	/**
	 * Show dialog 44.
	 */
	@Override
	public void onClick(View v) {
		
		// No setting is changed here; this only asks the activity for dialog 44.
		activity.showDialog(44);
	}
	
	
}
