/*
 * Links the descend view's paging to the button grid: page creation rebuilds the grid, and a page
 * change stores the page as the activity's selection and narrows the shown range.
 */
package com.sysato.kankan.activity.detail.cache;

import com.sysato.kankan.view.detail.PageChangeListener;
import com.sysato.kankan.view.detail.PageItem;

class BtnsPageListener implements PageChangeListener {
	final BtnsCacheActivity activity;

	BtnsPageListener(BtnsCacheActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageChanged(PageItem item) {
		this.activity.selection = item;
		this.activity.pageGrid.updateRange(item.start, item.end);
		this.activity.contentLayout.refreshLayout();
	}

	@Override
	public void onPageCreated(PageItem item) {
	    this.activity.buildPageGrid(item.start, item.end);
	}
}
