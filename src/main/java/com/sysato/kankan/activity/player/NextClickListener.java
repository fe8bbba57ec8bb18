/*
 * Click listener that calls the activity's sendMessage21 on each tap.
 */
package com.sysato.kankan.activity.player;

import android.view.View;

class NextClickListener implements View.OnClickListener {
	NextClickListener(PlayerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.sendMessage21();
	}

	final PlayerActivity activity;
}
