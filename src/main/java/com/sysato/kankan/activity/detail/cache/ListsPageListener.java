/*
 * Links the descend view's paging to the episode list: page creation builds a fresh list, and a
 * page change records the page as the selection and narrows the list's range.
 */
package com.sysato.kankan.activity.detail.cache;

import com.sysato.kankan.view.detail.PageChangeListener;
import com.sysato.kankan.view.detail.PageItem;

class ListsPageListener implements PageChangeListener {
	final ListsCacheActivity activity;

	ListsPageListener(ListsCacheActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageChanged(PageItem item) {
		this.activity.selection = item;
		this.activity.listView.setRange(item.start, item.end);
		this.activity.contentLayout.refreshLayout();
	}

	@Override
	public void onPageCreated(PageItem item) {
		this.activity.buildPageList(item.start, item.end);
	}

}
