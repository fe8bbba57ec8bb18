package com.sysato.kankan.activity.more;

import android.content.Intent;
import android.view.View;

import com.sysato.phone.R;

/**
 * About clicked listener to goto more about page.<br/>
 */
class SystemSettingAboutClick implements View.OnClickListener {
	
	/**
	 * The parent activity.
	 */
	final MoreSystemSettingActivity activity;

	/**
	 * The only constructor.
	 * @param activity The parent activity.
	 */
	SystemSettingAboutClick(MoreSystemSettingActivity activity) {
		this.activity = activity;
	}

	/**
	 * Open the about page.
	 */
	@Override
	public void onClick(View v) {
		Intent aboutIntent = new Intent(activity, MoreAboutActivity.class);
		activity.startActivity(aboutIntent);
		// The transition is set right after startActivity; this page stays open underneath.
		activity.overridePendingTransition(R.anim.right_in, R.anim.left_out);
	}
}
