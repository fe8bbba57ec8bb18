package com.sysato.kankan.activity.detail;

import android.view.View;

import com.sysato.kankan.view.detail.PageItem;

/**
 * Flips the selected state of the list view's order button and rebuilds the episode list for the
 * page that listDescend returns. Only after the rebuild does it toggle the order of the resulting
 * list.
 */
class ToggleAndReloadTabListener implements View.OnClickListener {
	final VideoDetailActivity activity;

	ToggleAndReloadTabListener(VideoDetailActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.listOrderBtn.isSelected()) {
			activity.listOrderBtn.setSelected(false);
		} else {
			activity.listOrderBtn.setSelected(true);
		}
		PageItem pageItem = activity.listDescend.refreshSelection();
		activity.showEpisodeListView(pageItem.start, pageItem.end);
		activity.episodeList.toggleOrder();
	}
}
