package com.sysato.kankan.activity.detail;

import com.sysato.kankan.view.detail.PageChangeListener;
import com.sysato.kankan.view.detail.PageItem;

/**
 * Selecting a tab page loads its range through cancelListener. Clicking one calls refreshSelection
 * with the same range.
 */
class DetailTabSelectListener implements PageChangeListener {
	final VideoDetailActivity activity;

	DetailTabSelectListener(VideoDetailActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onPageSelected(PageItem pageItem) {
		activity.cancelListener.load(pageItem.fromNum, pageItem.toNum);
	}

	@Override
	public void onPageClicked(PageItem pageItem) {
		activity.refreshSelection(pageItem.fromNum, pageItem.toNum);
	}

}
