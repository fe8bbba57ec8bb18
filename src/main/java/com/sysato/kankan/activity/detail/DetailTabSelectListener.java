/*
 * Connects a pager to the episode list view. The first page built shows the list for its
 * start-to-end range. Later page switches only call setRange on activity.episodeList, so they
 * depend on the list that onPageCreated showed.
 */
package com.sysato.kankan.activity.detail;

import com.sysato.kankan.view.detail.PageChangeListener;
import com.sysato.kankan.view.detail.PageItem;

class DetailTabSelectListener implements PageChangeListener {
	final VideoDetailActivity activity;

	DetailTabSelectListener(VideoDetailActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onPageCreated(PageItem pageItem) {
		activity.showEpisodeListView(pageItem.start, pageItem.end);
	}

	@Override
	public void onPageChanged(PageItem pageItem) {
		activity.episodeList.setRange(pageItem.start, pageItem.end);
	}

}
