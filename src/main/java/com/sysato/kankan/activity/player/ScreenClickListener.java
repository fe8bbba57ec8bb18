/*
 * A click switches the activity's screen mode through toggleScreenMode; nothing else is kept here.
 */
package com.sysato.kankan.activity.player;

import android.view.View;

class ScreenClickListener implements View.OnClickListener {
	ScreenClickListener(PlayerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.toggleScreenMode();
	}

	final PlayerActivity activity;
}
