/*
 * Links the descend view's paging to the text list: page creation builds a new list, and a page
 * change stores the page as the selection and narrows the shown episode range.
 */
package com.sysato.kankan.activity.detail.cache;

import com.sysato.kankan.view.detail.PageChangeListener;
import com.sysato.kankan.view.detail.PageItem;

class TextsPageListener implements PageChangeListener {
	final TextsCacheActivity activity;

	TextsPageListener(TextsCacheActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageChanged(PageItem item) {
		this.activity.selection = item;
		this.activity.textList.setEpisodeRange(item.start, item.end);
		this.activity.contentLayout.refreshLayout();
	}

	@Override
	public void onPageCreated(PageItem item) {
		this.activity.buildTextList(item.start, item.end);
	}

}
