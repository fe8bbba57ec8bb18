package com.sysato.kankan.view.detail;

/**
 * Events of a DetailDescendView.
 */
public interface PageChangeListener {
	/** The pages were rebuilt; item is the first page, now selected. */
	void onPageCreated(PageItem item);

	/** The user tapped the page item. */
	void onPageChanged(PageItem item);
}
