/*
 * Handles a click on an episode-range button: the PageItem in the view's tag becomes the owner's
 * selected start and end, any page-change listener is told of it, and the base tag handling runs
 * last.
 */
package com.sysato.kankan.view.detail;

import android.view.View;

class DescendClickListener extends BaseTagClickListener {
	final DetailDescendView owner;

	DescendClickListener(DetailDescendView owner) {
		super(owner);
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		Object obj = v.getTag();
		com.sysato.kankan.view.detail.PageItem pageItem = (com.sysato.kankan.view.detail.PageItem) obj;
		owner.selectedStart = pageItem.start;
		owner.selectedEnd = pageItem.end;
		if (owner.pageChangeListener != null) {
			owner.pageChangeListener.onPageChanged(pageItem);
		}
		super.onClick(v);
	}
}
