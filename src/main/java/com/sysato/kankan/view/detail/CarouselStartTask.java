/*
 * Posted by FeedCarouselView.startCarousel. It builds a two-second horizontal slide for the item
 * at the current index and attaches the carousel's listener, which advances the index when the
 * slide ends.
 */
package com.sysato.kankan.view.detail;

import android.view.animation.TranslateAnimation;

class CarouselStartTask implements Runnable {

	final FeedCarouselView host;

	CarouselStartTask(FeedCarouselView host) {
		this.host = host;
	}

	@Override
	public void run() {
		// Moves from viewWidth+itemWidth+spacing to viewWidth+spacing, a leftward shift of one
		// item width; with width 1000, item 184 and spacing 20 that is 1204 to 1020.
		host.slideAnimation = new TranslateAnimation(host.viewWidth + host.itemWidth + host.spacing, host.viewWidth
		        + host.spacing, 0, 0);
		// Keeps the final offset after the slide ends, until the listener clears it.
		host.slideAnimation.setFillAfter(true);
		host.slideAnimation.setAnimationListener(host.animationListener);
		host.slideAnimation.setDuration(2000);
		host.itemViews[host.currentIndex].startAnimation(host.slideAnimation);

		host.invalidate();
	}

}
