package com.sysato.kankan.activity.more;

import android.view.View;

import com.bravovio.player.PlayerSettings;

/**
 * The advanced setting preset 3 listener.<br/>
 */
class AdvancedSettingsPreset3Click implements View.OnClickListener {

	
	/**
	 * The parent activity.
	 */
	final MorePlayerSettingAdvancedActivity activity;
	
	
	/**
	 * Create a listener.
	 * @param activity The parent activity
	 */
	AdvancedSettingsPreset3Click(MorePlayerSettingAdvancedActivity activity) {
		this.activity = activity;
	}
	
	
	/**
	 * Apply preset 3 and refresh.
	 */
	@Override
	public void onClick(View v) {
		
		// Both values of the preset are set before the refresh, so the redrawn settings show the
		// preset as a whole.
		PlayerSettings.setDecoder(3);
		PlayerSettings.setGapless(true);
		activity.refreshSettings();
	}
	
	
}
