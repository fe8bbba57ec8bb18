/*
 * Ends a tab-highlight slide by storing the new tab index in UserInfoView and laying it out again.
 */
package com.sysato.profit.viewgroup;

import android.view.animation.Animation;

class TabAnimationListener implements Animation.AnimationListener {
	final int tabIndex;
	final UserInfoView infoView;
	
	TabAnimationListener(UserInfoView userinfoView,int index) {
		infoView = userinfoView;
		tabIndex = index;
	}
	
	@Override
	public void onAnimationEnd(Animation animation) {
		infoView.selectedTab = tabIndex;
		// Clearing snaps the highlight back, and refreshLayout then places it through recordRect
		// at the new tab.
		infoView.recordBgView.clearAnimation();
		infoView.refreshLayout();
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}
	
}
