package com.sysato.kankan.activity.more;

import android.view.View;

import com.bravovio.player.PlayerSettings;

/**
 * The advanced setting high performance toggle listener.<br/>
 */
class AdvancedSettingsResetClick implements View.OnClickListener {

	
	/**
	 * The parent activity.
	 */
	final MorePlayerSettingAdvancedActivity activity;
	
	
	/**
	 * Create a listener.
	 * @param activity The parent activity
	 */
	AdvancedSettingsResetClick(MorePlayerSettingAdvancedActivity activity) {
		// The activity is kept so each click can redraw its settings after the high performance
		// value is flipped.
		this.activity = activity;
	}
	
	
	/**
	 * Toggle high performance mode.
	 */
	@Override
	public void onClick(View v) {
		
		// toggle high performance
		PlayerSettings.toggleSoftHighPerformance();
		
		// refresh view
		activity.refreshSettings();
	}
	
	
	
}
