/*
 * Forwards a click to showProjectPopup on the PlayerActivity passed in; it keeps no other state.
 */
package com.sysato.kankan.activity.player;

import android.view.View;

class ProjectClickListener implements View.OnClickListener {
	ProjectClickListener(PlayerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.showProjectPopup();
	}

	final PlayerActivity activity;
}
