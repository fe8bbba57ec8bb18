package com.sysato.kankan.activity.more;

import android.content.Intent;
import android.view.View;

/**
 * The basic setting open advanced listener.<br/>
 */
class BasicSettingsOpenAdvancedClick implements View.OnClickListener {

	
	/**
	 * The parent activity.
	 */
	final MorePlayerSettingBasicActivity activity;
	
	
	/**
	 * Create a listener.
	 * @param activity The parent activity
	 */
	BasicSettingsOpenAdvancedClick(MorePlayerSettingBasicActivity activity) {
		this.activity = activity;
	}
	
	
	/**
	 * Start advanced.
	 */
	@Override
	public void onClick(View v) {

		// This page is not finished, so pressing back from the advanced settings returns here.
		Intent settingIntent = new Intent(activity, MorePlayerSettingAdvancedActivity.class);
		activity.startActivity(settingIntent);
	}
	
	
}
