package com.sysato.kankan.activity.more;

import android.view.View;

import com.bravovio.player.PlayerSettings;

/**
 * The basic setting preset 0 listener.<br/>
 */
class BasicSettingsPreset0Click implements View.OnClickListener {

	
	/**
	 * The parent activity.
	 */
	final MorePlayerSettingBasicActivity activity;
	
	
	/**
	 * Create a listener.
	 * @param activity The parent activity
	 */
	BasicSettingsPreset0Click(MorePlayerSettingBasicActivity activity) {
		this.activity = activity;
	}
	
	
	/**
	 * Apply preset 0 and refresh.
	 */
	@Override
	public void onClick(View v) {
		
		// Preset 0 turns gapless off, while preset 3 turns it on. The refresh runs last so the
		// view reads both new values.
		PlayerSettings.setDecoder(0);
		PlayerSettings.setGapless(false);
		activity.refreshSettings();
	}
	
	
}
