/*
 * Click listener that hands each tap on its view to the activity's showDefinitionPopup.
 */
package com.sysato.kankan.activity.player;

import android.view.View;

class DefinitionClickListener implements View.OnClickListener {
	DefinitionClickListener(PlayerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.showDefinitionPopup();
	}

	final PlayerActivity activity;
}
