/*
 * Only the end of an animation matters; start and repeat are ignored.
 */
package com.sysato.kankan.activity.player;

import android.view.View;
import android.view.animation.Animation;

/**
 * Hides the control panel and the info bar when their slide-out ends.
 */
class PanelAnimationListener implements Animation.AnimationListener {
	PanelAnimationListener(PlayerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// Identity checks against the activity's two slide-out animations pick the view; hiding at
		// the end keeps it visible while it slides, and any other animation changes nothing.
		if (animation == activity.bottomOutAnimation) {
			activity.controlPanel.setVisibility(View.GONE);
		} else if (animation == activity.topOutAnimation) {
			activity.infoBar.setVisibility(View.GONE);
		}
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	final PlayerActivity activity;
}
