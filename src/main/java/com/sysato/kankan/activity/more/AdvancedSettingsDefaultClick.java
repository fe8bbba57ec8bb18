package com.sysato.kankan.activity.more;

import android.view.View;

import com.bravovio.player.PlayerSettings;

/**
 * The advanced setting OpenSL ES button listener.<br/>
 */
class AdvancedSettingsDefaultClick implements View.OnClickListener {

	
	/**
	 * The parent activity.
	 */
	final MorePlayerSettingAdvancedActivity activity;
	
	
	/**
	 * Create a listener.
	 * @param activity The parent activity
	 */
	AdvancedSettingsDefaultClick(MorePlayerSettingAdvancedActivity activity) {
		// The activity is kept so each click can redraw its settings after the OpenSL ES value is
		// flipped.
		this.activity = activity;
	}
	
	
	/**
	 * Toggle OpenSL ES.
	 */
	@Override
	public void onClick(View v) {
		
		// toggle
		PlayerSettings.toggleOpenSlEs();

		// refresh
		activity.refreshSettings();
	}
	
	
	
}
