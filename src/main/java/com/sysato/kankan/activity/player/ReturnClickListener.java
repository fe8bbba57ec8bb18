/*
 * A click on the return button takes the same path as the Back key, through handleBackKey.
 */
package com.sysato.kankan.activity.player;

import android.view.View;

class ReturnClickListener implements View.OnClickListener {
	ReturnClickListener(PlayerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.handleBackKey();
	}

	final PlayerActivity activity;
}
