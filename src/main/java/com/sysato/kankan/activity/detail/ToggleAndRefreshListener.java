package com.sysato.kankan.activity.detail;

import android.view.View;

import com.sysato.kankan.view.detail.PageItem;

/**
 * Flips the selected state of the grid's order button. It then asks episodeDescend for the current
 * page and rebuilds the episode grid for that page's start-to-end range.
 */
class ToggleAndRefreshListener implements View.OnClickListener {
	final VideoDetailActivity activity;

	ToggleAndRefreshListener(VideoDetailActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.episodeOrderBtn.isSelected()) {
			activity.episodeOrderBtn.setSelected(false);
		} else {
			activity.episodeOrderBtn.setSelected(true);
		}
		PageItem pageItem = activity.episodeDescend.refreshSelection();
		activity.showEpisodeGrid(pageItem.start, pageItem.end);
	}
}
