package com.sysato.kankan.activity.more;

import android.view.View;

/**
 * Exit clicked listener.<br/>
 */
class SystemSettingExitClick implements View.OnClickListener {
	
	/**
	 * The parent activity.
	 */
	final MoreSystemSettingActivity activity;

	/**
	 * The only constructor.
	 * @param activity The parent activity.
	 */
	SystemSettingExitClick(MoreSystemSettingActivity activity) {
		this.activity = activity;
	}
	
	/**
	 * Show the exit dialog.
	 */
	@Override
	public void onClick(View v) {
		// Exit goes through dialog 0 rather than finishing here.
		activity.showDialog(0);	
	}

}
