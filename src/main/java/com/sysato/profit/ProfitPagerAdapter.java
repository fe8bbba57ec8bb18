/*
 * Supplies the three fixed profit pages to the ViewPager, creating each page object once and
 * caching it in the activity's pages array. The key for a position is the page's view itself, so
 * isViewFromObject is an identity check. destroyItem only detaches that view, and the cached page
 * is added again when the pager returns to it.
 */
package com.sysato.profit;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.sysato.profit.page.EarnPage;
import com.sysato.profit.page.ExchangePage;
import com.sysato.profit.page.ProfitPage;

class ProfitPagerAdapter extends PagerAdapter {
	final ProfitActivity activity;

	ProfitPagerAdapter(ProfitActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return 3;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		Object o = null;
		switch (position) {
		case 0: {
			// The cast assumes this slot was filled only by this adapter with the matching page
			// type.
			EarnPage earnPage = (EarnPage) activity.pages[position];
			if (earnPage == null) {
				earnPage = new EarnPage(activity);
				activity.pages[position] = earnPage;
			}
			// The earn page exposes its view through getRootView, the other two through getView.
			container.addView(earnPage.getRootView());
			o = earnPage.getRootView();
			break;
		}
		case 1: {
			ExchangePage exchangePage = (ExchangePage) activity.pages[position];
			if (exchangePage == null) {
				exchangePage = new ExchangePage(activity);
				activity.pages[position] = exchangePage;
			}
			container.addView(exchangePage.getView());
			o = exchangePage.getView();
			break;
		}
		case 2: {
			ProfitPage profitPage = (ProfitPage) activity.pages[position];
			if (profitPage == null) {
				profitPage = new ProfitPage(activity);
				activity.pages[position] = profitPage;
			}
			container.addView(profitPage.getView());
			o = profitPage.getView();
			break;
		}
		}
		return o;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
}
