package com.sysato.kankan.activity.more;

import android.view.View;

import com.sysato.kankan.helper.NetAnalysisDialog;

/**
 * Clicked listener to display net analysis dialog.<br/>
 */
class SystemSettingNotifyClick implements View.OnClickListener {
	
	/**
	 * The parent activity.
	 */
	final MoreSystemSettingActivity activity;
	
	/**
	 * The only constructor.
	 * @param activity The parent activity.
	 */
	SystemSettingNotifyClick(MoreSystemSettingActivity activity) {
		this.activity = activity;
	}
	
	/**
	 * Show net analyze dialog.
	 */
	@Override
	public void onClick(View v) {
		
		// This shows the dialog on demand, independent of the auto-show toggle.
		NetAnalysisDialog.showDialog(activity, false);
		
	}
	
}
