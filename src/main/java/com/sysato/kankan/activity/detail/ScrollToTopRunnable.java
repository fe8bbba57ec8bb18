package com.sysato.kankan.activity.detail;

class ScrollToTopRunnable implements Runnable {
	final VideoDetailActivity activity;

	ScrollToTopRunnable(VideoDetailActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void run() {
		// Scrolls to the tags section's top position, measured in its parent's coordinates.
		activity.detailGroup.scrollView.smoothScrollTo(0, activity.tagsSection.getTop());
	}

}
