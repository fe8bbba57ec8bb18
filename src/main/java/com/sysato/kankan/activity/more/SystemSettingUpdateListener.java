package com.sysato.kankan.activity.more;

import android.app.Activity;

import com.sysato.kankan.AppPrefs;
import com.sysato.kankan.Kankan;
import com.sysato.kankan.dialog.ConfirmCancelListener;
import com.sysato.kankan.helper.UpdateHelper;

/**
 * The version update listener.<br/>
 * It finishes the activity on cancel if the update is forced.
 */
class SystemSettingUpdateListener implements ConfirmCancelListener {
	
	/**
	 * The parent activity.
	 */
	final MoreSystemSettingActivity activity;

	/**
	 * Create a listener with parent activity.
	 * @param activity The parent activity.
	 */
	SystemSettingUpdateListener(MoreSystemSettingActivity activity) {
		this.activity = activity;
	}

	/**
	 * Open the update page.
	 */
	@Override
	public void onConfirm() {
		
		// adConfig is read when confirm is pressed, not when the dialog was built.
		UpdateHelper.openUpdatePage(activity, AppPrefs.adConfig);
	}

	/**
	 * Finish if it is a forced update.
	 */
	@Override
	public void onCancel() {

		// Cancelling a forced update closes this activity. Otherwise only the dialog closes.
		if(AppPrefs.adConfig.forceUpdate) {
			Kankan.finishActivity((Activity) activity);
		}
	}

}
