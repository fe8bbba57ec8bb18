package com.sysato.kankan.activity.detail;

import android.view.View;

import com.sysato.kankan.view.detail.PageItem;

/**
 * Flips the selected state of the sorted list's order button and rebuilds the list for the page
 * that textDescend returns. Only after the rebuild does it toggle descending order on the
 * resulting list.
 */
class ToggleAndReloadListener implements View.OnClickListener {
	final VideoDetailActivity activity;

	ToggleAndReloadListener(VideoDetailActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.textOrderBtn.isSelected()) {
			activity.textOrderBtn.setSelected(false);
		} else {
			activity.textOrderBtn.setSelected(true);
		}
		PageItem pageItem = activity.textDescend.refreshSelection();
		activity.showSortedEpisodeList(pageItem.start, pageItem.end);
		activity.sortedEpisodeList.toggleDescending();
	}
}
