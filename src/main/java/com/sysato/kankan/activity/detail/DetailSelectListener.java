package com.sysato.kankan.activity.detail;

import com.sysato.kankan.view.detail.PageChangeListener;
import com.sysato.kankan.view.detail.PageItem;

/**
 * Selecting a page only loads its range. Clicking a page updates the filter to that range instead.
 */
class DetailSelectListener implements PageChangeListener {
	final VideoDetailActivity activity;

	DetailSelectListener(VideoDetailActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onPageSelected(PageItem pageItem) {
		activity.panelClickListener.load(pageItem.fromNum, pageItem.toNum);
	}

	@Override
	public void onPageClicked(PageItem pageItem) {
		activity.updateFilter(pageItem.fromNum, pageItem.toNum);
	}

}
