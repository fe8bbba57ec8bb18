package com.sysato.kankan.activity.more;

import android.view.View;

import com.sysato.kankan.helper.UpdateHelper;

/**
 * Update clicked to check the app version.<br/>
 */
class SystemSettingUpdateClick implements View.OnClickListener {
	
	/**
	 * The parent activity.
	 */
	final MoreSystemSettingActivity activity;

	/**
	 * Create a listener with parent activity.
	 * @param activity The parent activity.
	 */
	SystemSettingUpdateClick(MoreSystemSettingActivity activity) {
		this.activity = activity;
	}

	/**
	 * Check app version.
	 */
	@Override
	public void onClick(View v) {
		// busy is set before the check so SystemSettingReceiver shows a result dialog when
		// new_version arrives.
		activity.busy= true;
		activity.setPendingDialog(4);
		UpdateHelper.checkAppVersion(activity);
	}
	
}
