/*
 * Click listener that calls the activity's sendMessage20 on each tap, the counterpart of
 * NextClickListener.
 */
package com.sysato.kankan.activity.player;

import android.view.View;

class PreviousClickListener implements View.OnClickListener {
	PreviousClickListener(PlayerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.sendMessage20();
	}

	final PlayerActivity activity;
}
