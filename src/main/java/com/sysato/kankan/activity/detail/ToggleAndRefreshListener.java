package com.sysato.kankan.activity.detail;

import android.view.View;

import com.sysato.kankan.view.detail.PageItem;

class ToggleAndRefreshListener implements View.OnClickListener {
	final VideoDetailActivity activity;

	ToggleAndRefreshListener(VideoDetailActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Flips the toggle's selected state, then reloads the range of the page currently shown so
		// the list follows the new state.
		if (activity.favoriteToggle.isSelected()) {
			activity.favoriteToggle.setSelected(false);
		} else {
			activity.favoriteToggle.setSelected(true);
		}
		PageItem pageItem = activity.pageView.getCurrentPage();
		activity.panelClickListener.load(pageItem.fromNum, pageItem.toNum);
	}
}
