package com.sysato.kankan.activity.detail;

import android.view.View;

import com.sysato.kankan.view.detail.PageItem;

class ToggleAndReloadListener implements View.OnClickListener {
	final VideoDetailActivity activity;

	ToggleAndReloadListener(VideoDetailActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.filterToggle.isSelected()) {
			activity.filterToggle.setSelected(false);
		} else {
			activity.filterToggle.setSelected(true);
		}
		// The current sort page's range is loaded before reload is called; keep that order when
		// changing either call.
		PageItem pageItem = activity.sortPageView.getCurrentPage();
		activity.adListenerImpl.load(pageItem.fromNum, pageItem.toNum);
		activity.adListenerImpl.reload();
	}
}
