/*
 * Finishes one carousel step. When the slide ends, it clears the moved item's animation, advances
 * the carousel's shared index and requests a new layout, then asks the feed view to start its
 * rotation if one is attached.
 */
package com.sysato.kankan.view.detail;

import android.view.animation.Animation;

class CarouselAnimationListener implements Animation.AnimationListener {

	final FeedCarouselView host;

	CarouselAnimationListener(FeedCarouselView host) {
		this.host = host;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		host.itemViews[host.currentIndex].setAnimation(null);
		// Wraps over the five slots, e.g. index 4 becomes 0.
		host.currentIndex = (++host.currentIndex) % 5;
		host.animating = false;
		// Re-runs layout so the slots are rebuilt from the new index.
		host.requestLayout();

		// try to begin animation of feedview
		if (host.feedView != null) {
			host.feedView.startRotation();
		}

	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}

	@Override
	public void onAnimationStart(Animation animation) {

	}

}
