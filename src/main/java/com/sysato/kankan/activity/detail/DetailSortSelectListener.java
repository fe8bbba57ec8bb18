package com.sysato.kankan.activity.detail;

import com.sysato.kankan.view.detail.PageChangeListener;
import com.sysato.kankan.view.detail.PageItem;

/**
 * Same split as DetailSelectListener: selecting loads the range through adListenerImpl, and
 * clicking updates the sort instead.
 */
class DetailSortSelectListener implements PageChangeListener {
	final VideoDetailActivity activity;

	DetailSortSelectListener(VideoDetailActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onPageSelected(PageItem pageItem) {
		activity.adListenerImpl.load(pageItem.fromNum, pageItem.toNum);
	}

	@Override
	public void onPageClicked(PageItem pageItem) {
		activity.updateSort(pageItem.fromNum, pageItem.toNum);
	}
}
