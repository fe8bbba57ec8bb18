/*
 * Selects the tapped tab by its view id, which setChannels sets to the tab's index, then reports
 * that id to channelListener if one is set.
 */
package com.sysato.kankan.layout;

import android.view.View;

class CategoryClickListener implements View.OnClickListener {
	final CategoryBar bar;

	CategoryClickListener(CategoryBar bar) {
		this.bar = bar;
	}

	public void onClick(View view) {
		int id = view.getId();
		bar.setSelectedChannel(id, true);
		if (bar.channelListener != null) {
			bar.channelListener.onTabSelected(id);
		}
	}
}
