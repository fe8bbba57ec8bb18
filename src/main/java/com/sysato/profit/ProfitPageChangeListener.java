/*
 * Forwards each page selection to ProfitActivity.onTabSelected, so the tab highlight, indicator
 * and page reload follow swipes as well as tab taps; scroll progress and state callbacks are
 * ignored.
 */
package com.sysato.profit;

import android.support.v4.view.ViewPager;

class ProfitPageChangeListener implements ViewPager.OnPageChangeListener {
	final ProfitActivity activity;

	ProfitPageChangeListener(ProfitActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int index) {
		activity.onTabSelected(index);
	}
}
