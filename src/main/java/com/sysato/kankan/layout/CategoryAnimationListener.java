/*
 * Completes a CategoryBar tab switch when the indicator animation ends: the target tab becomes the
 * selected one and takes the selected colour and size.
 */
package com.sysato.kankan.layout;

import android.view.animation.Animation;

class CategoryAnimationListener implements Animation.AnimationListener {
	final CategoryBar bar;

	CategoryAnimationListener(CategoryBar bar) {
		this.bar = bar;
	}

	public void onAnimationStart(Animation animation) {
	}

	public void onAnimationRepeat(Animation animation) {
	}

	public void onAnimationEnd(Animation animation) {
		bar.selectedIndex = bar.targetIndex;

		bar.channelViews[bar.selectedIndex].setSelected(true);
		bar.channelViews[bar.selectedIndex].setTextColor(bar.selectedTextColor);
		// The selected tab loses the touch listener that setChannels gave every tab.
		bar.channelViews[bar.selectedIndex].setOnTouchListener(null);

		bar.channelViews[bar.selectedIndex].setTextSize(bar.selectedTextSize);
		// Clearing the animation and re-laying out the items puts the indicator under the new
		// selectedIndex.
		bar.indicatorView.setAnimation(null);
		bar.itemsView.requestLayout();
	}
}
