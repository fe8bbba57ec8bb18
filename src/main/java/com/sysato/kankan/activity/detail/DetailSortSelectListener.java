/*
 * Connects a pager to the sorted episode list. The first page built shows the list for its
 * start-to-end range. Later page switches only call setEpisodeRange on activity.sortedEpisodeList,
 * so they depend on the list that onPageCreated showed.
 */
package com.sysato.kankan.activity.detail;

import com.sysato.kankan.view.detail.PageChangeListener;
import com.sysato.kankan.view.detail.PageItem;

class DetailSortSelectListener implements PageChangeListener {
	final VideoDetailActivity activity;

	DetailSortSelectListener(VideoDetailActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onPageCreated(PageItem pageItem) {
		activity.showSortedEpisodeList(pageItem.start, pageItem.end);
	}

	@Override
	public void onPageChanged(PageItem pageItem) {
		activity.sortedEpisodeList.setEpisodeRange(pageItem.start, pageItem.end);
	}
}
