/*
 * Connects a pager to the episode grid. The first page built shows the grid for that page's
 * start-to-end range. Later page switches only change the range of activity.episodeGrid, so they
 * depend on the grid that onPageCreated showed.
 */
package com.sysato.kankan.activity.detail;

import com.sysato.kankan.view.detail.PageChangeListener;
import com.sysato.kankan.view.detail.PageItem;

class DetailSelectListener implements PageChangeListener {
	final VideoDetailActivity activity;

	DetailSelectListener(VideoDetailActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onPageCreated(PageItem pageItem) {
		activity.showEpisodeGrid(pageItem.start, pageItem.end);
	}

	@Override
	public void onPageChanged(PageItem pageItem) {
		activity.episodeGrid.updateRange(pageItem.start, pageItem.end);
	}

}
