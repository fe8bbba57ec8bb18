package com.sysato.kankan.activity.more;

import android.view.View;

import com.sysato.kankan.AppPrefs;

/**
 * Notify setting toggle button clicked listener.<br/>
 */
class SystemSettingToggleSwitchClick implements View.OnClickListener {
	
	/**
	 * The parent activity.
	 */
	final MoreSystemSettingActivity activity;
	
	/**
	 * The only constructor.
	 * @param activity The parent activity.
	 */
	SystemSettingToggleSwitchClick(MoreSystemSettingActivity activity) {
		this.activity = activity;
	}
	
	/**
	 * Toggle and save the notify setting.
	 */
	@Override
	public void onClick(View v) {
		
		// The selection is flipped first and the new state is saved, so the switch and the
		// preference stay in step.
		v.setSelected(!v.isSelected());
		AppPrefs.setNotifyPush(activity, v.isSelected());
		
	}
	
}
