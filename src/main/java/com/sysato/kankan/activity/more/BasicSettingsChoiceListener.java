package com.sysato.kankan.activity.more;

import com.sysato.kankan.dialog.OnItemClickListener;
import com.bravovio.player.PlayerSettings;

/**
 * The choice click listener of the player setting dialog.<br/>
 */
class BasicSettingsChoiceListener implements OnItemClickListener {
	

	
	/**
	 * The parent activity.
	 */
	final MorePlayerSettingBasicActivity activity;
	
	
	/**
	 * Create a listener.
	 * @param activity The parent activity
	 */
	BasicSettingsChoiceListener(final MorePlayerSettingBasicActivity activity) {
		this.activity = activity;
	}
	
	
	/**
	 * Item click, set settings.
	 */
	@Override
	public void onItemClick(int which) {

		// The row index is stored directly as the definition, so the dialog's row order must match
		// the values PlayerSettings takes.
		PlayerSettings.setDefinition(which);
		activity.refreshSettings();
		
	}

}
