package com.sysato.kankan.activity.detail;

import android.view.View;

import com.sysato.kankan.view.detail.PageItem;

class ToggleAndReloadTabListener implements View.OnClickListener {
	final VideoDetailActivity activity;

	ToggleAndReloadTabListener(VideoDetailActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.tabToggle.isSelected()) {
			activity.tabToggle.setSelected(false);
		} else {
			activity.tabToggle.setSelected(true);
		}
		// The tab page is read after the toggle flips. As in ToggleAndReloadListener, load with
		// its range comes before reload.
		PageItem pageItem = activity.tabPageView.getCurrentPage();
		activity.cancelListener.load(pageItem.fromNum, pageItem.toNum);
		activity.cancelListener.reload();
	}
}
