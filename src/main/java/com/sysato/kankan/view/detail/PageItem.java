package com.sysato.kankan.view.detail;

/**
 * One page of a DetailDescendView: the episode range start..end, which runs backwards when the
 * pages are in descending order.
 */
public class PageItem {
	final DetailDescendView owner;
	public int start;
	public int end;

	PageItem(DetailDescendView owner, int start, int end) {
		this.owner = owner;
		this.start = start;
		this.end = end;
	}
}
