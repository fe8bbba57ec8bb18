package com.sysato.kankan.activity.more;

import android.view.View;

import com.bravovio.player.PlayerSettings;

/**
 * The basic setting preset 3 listener.<br/>
 */
class BasicSettingsPreset3Click implements View.OnClickListener {

	
	/**
	 * The parent activity.
	 */
	final MorePlayerSettingBasicActivity activity;
	
	
	/**
	 * Create a listener.
	 * @param activity The parent activity
	 */
	BasicSettingsPreset3Click(MorePlayerSettingBasicActivity activity) {
		this.activity = activity;
	}
	
	
	/**
	 * Apply preset 3 and refresh.
	 */
	@Override
	public void onClick(View v) {
		
		// These are the same values as the advanced page's preset 3, so change both together.
		PlayerSettings.setDecoder(3);
		PlayerSettings.setGapless(true);
		activity.refreshSettings();
	}
	
	
}
