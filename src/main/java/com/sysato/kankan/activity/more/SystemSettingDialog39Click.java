package com.sysato.kankan.activity.more;

import android.view.View;

/**
 * The system setting dialog 39 listener.<br/>
 */
class SystemSettingDialog39Click implements View.OnClickListener {

	
	/**
	 * The parent activity.
	 */
	final MoreSystemSettingActivity activity;
	
	
	/**
	 * Create a listener.
	 * @param activity The parent activity
	 */
	SystemSettingDialog39Click(MoreSystemSettingActivity activity) {
		this.activity = activity;
	}
	
	
	/**
	 * Show dialog 39.
	 */
	@Override
	public void onClick(View v) {

		// No setting is changed here; this only asks the activity for dialog 39.
		activity.showDialog(39);
	}
	
	
}
