/*
 * A click on the source button opens the site selector through showSiteSelector on the activity.
 */
package com.sysato.kankan.activity.player;

import android.view.View;

class SourceClickListener implements View.OnClickListener {
	SourceClickListener(PlayerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.showSiteSelector();
	}

	final PlayerActivity activity;
}
