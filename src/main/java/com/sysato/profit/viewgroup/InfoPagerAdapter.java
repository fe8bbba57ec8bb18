/*
 * Supplies the three record pages (earn, exchange, honest) to the view pager of a UserInfoView, in
 * that position order. Each page object lives in the owner's pages array, so instantiateItem
 * reuses it and only re-adds its view, while destroyItem detaches just the view.
 */
package com.sysato.profit.viewgroup;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.sysato.profit.page.record.EarnRecordPage;
import com.sysato.profit.page.record.ExchangeRecordPage;
import com.sysato.profit.page.record.HonestRecordPage;

class InfoPagerAdapter extends PagerAdapter {
	
	final UserInfoView infoView;
	
	InfoPagerAdapter(UserInfoView userInfoView) {
		infoView = userInfoView;
	}

	@Override
	public int getCount() {
		// Must match the length of UserInfoView.pages and the three cases in instantiateItem; a
		// position outside 0 to 2 would get null back from instantiateItem and no view added.
		return 3;
	}

	// Pages are created lazily and cached in the owning view
	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view = null;
		switch (position) {
		case 0:
			EarnRecordPage earnRecordPage = (EarnRecordPage) infoView.pages[position];
			if (earnRecordPage == null) {
				earnRecordPage = new EarnRecordPage(infoView.context);
				infoView.pages[position] = earnRecordPage;
			}
			// The page's view is both added to the container and returned as the item key, which
			// isViewFromObject then compares by identity.
			container.addView(earnRecordPage.getView());
			view = earnRecordPage.getView();
			break;
		case 1:
			ExchangeRecordPage exchangeRecordPage = (ExchangeRecordPage) infoView.pages[position];
			if (exchangeRecordPage == null) {
				exchangeRecordPage = new ExchangeRecordPage(infoView.context);
				infoView.pages[position] = exchangeRecordPage;
			}
			container.addView(exchangeRecordPage.getView());
			view = exchangeRecordPage.getView();
			break;
		case 2:
			HonestRecordPage honestRecordPage = (HonestRecordPage) infoView.pages[position];
			if (honestRecordPage == null) {
				honestRecordPage = new HonestRecordPage(infoView.context);
				infoView.pages[position] = honestRecordPage;
			}
			container.addView(honestRecordPage.getView());
			view = honestRecordPage.getView();
			break;
		}
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// Only the view is detached; the page object stays in pages and is picked up again by the
		// next instantiateItem for this position.
		container.removeView((View) object);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
	
}
