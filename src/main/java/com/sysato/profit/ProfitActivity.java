/*
 * Hosts three tabs, earn, exchange and user, over a ViewPager of matching pages. Tapping a tab
 * label moves the pager, and the pager's page-change listener calls onTabSelected, which
 * highlights the label, slides the indicator bar and reloads the page if it exists. The pages
 * array is shared with ProfitPagerAdapter, which fills it lazily. Sizes scale from the screen
 * width against a 720-pixel design, and a package-added receiver lives from onCreate to onDestroy.
 */
package com.sysato.profit;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sysato.kankan.UpdateReceiver;
import com.sysato.kankan.activity.BaseActivity;
import com.sysato.phone.R;
import com.sysato.profit.page.Page;

public class ProfitActivity extends BaseActivity implements View.OnClickListener {
	private TextView[] tabViews;

	private View selectedTabView;

	/**
	 * Index the indicator was last animated to; each new animation starts from there.
	 */
	private int currentTab;

	private ViewPager viewPager;

	private RelativeLayout tabTitleLayout;

	private ImageView headerImage;

	private TextView earnTab;

	private TextView exchangeTab;

	private TextView userTab;

	private int screenWidth;

	/**
	 * A slot stays null until the adapter first instantiates that position.
	 */
	Page[] pages = new Page[3];

	private UpdateReceiver packageReceiver = new PackageReceiver(this);

	private PagerAdapter pagerAdapter = new ProfitPagerAdapter(this);

	private ViewPager.OnPageChangeListener pageChangeListener = new ProfitPageChangeListener(this);

	/**
	 * Only moves the pager; the tab highlight follows when the pager reports the new page to
	 * onTabSelected.
	 */
	private void selectPage(int pageNum) {
		viewPager.setCurrentItem(pageNum);
	}

	final void onTabSelected(int index) {
		for (int i = 0; i < tabViews.length; i++) {
			tabViews[i].setSelected(index == i);
		}
		animateIndicator(index);
		Page page = pages[index];
		if (page != null) {
			page.reload();
		}
	}

	private void animateIndicator(int index) {
		// A translate animation moves only the drawing, not the view's layout position, so every
		// move starts from currentTab's offset. On a 720-wide screen, going from tab 0 to tab 2
		// slides from 0 to 480, and fillAfter keeps the bar there.
		TranslateAnimation anim = new TranslateAnimation((screenWidth / 3) * currentTab, (screenWidth / 3) * index, 0, 0);
		anim.setDuration(100);
		anim.setFillEnabled(true);
		anim.setFillAfter(true);
		selectedTabView.startAnimation(anim);
		currentTab = index;
	}

	// ////////////// 监听器 ////////////////

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.earn) {
			selectPage(0);
		} else if (id == R.id.exchange) {
			selectPage(1);
		} else if (id == R.id.user) {
			selectPage(2);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		boolean showExchange = intent.getBooleanExtra("show_exchange", false);
		WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		// All sizes below scale from this width against 720, so a 1080-wide screen gets a 72-pixel
		// maximum header height, 120-pixel tabs and a 360 by 10 indicator.
		screenWidth = windowManager.getDefaultDisplay().getWidth();
		setContentView(R.layout.activity_profit);
		headerImage = (ImageView) findViewById(R.id.image);

		// ////////////// header / ViewPager/ tab ///////////////

		ImageView backImage = (ImageView) findViewById(R.id.profit_back);
		TextView backLable = (TextView) findViewById(R.id.profit_back_tv);
		ImageView helpImage = (ImageView) findViewById(R.id.profit_helper);
		tabTitleLayout = (RelativeLayout) findViewById(R.id.tabTitle);
		selectedTabView = findViewById(R.id.selectedTab);
		viewPager = (ViewPager) findViewById(R.id.viewPager);

		earnTab = (TextView) findViewById(R.id.earn);
		exchangeTab = (TextView) findViewById(R.id.exchange);
		userTab = (TextView) findViewById(R.id.user);
		tabViews = new TextView[] { earnTab, exchangeTab, userTab };

		headerImage.setAdjustViewBounds(true);
		headerImage.setMaxHeight(screenWidth * 48 / 720);

		int tabHeight = screenWidth * 80 / 720;
		ViewGroup.LayoutParams tabLayoutParams = tabTitleLayout.getLayoutParams();
		tabLayoutParams.width = screenWidth;
		tabLayoutParams.height = tabHeight;
		tabTitleLayout.setLayoutParams(tabLayoutParams);
		earnTab.setOnClickListener(this);
		exchangeTab.setOnClickListener(this);
		userTab.setOnClickListener(this);

		ViewGroup.LayoutParams selectedTabLayoutParams = selectedTabView.getLayoutParams();
		selectedTabLayoutParams.width = screenWidth / 3;
		selectedTabLayoutParams.height = screenWidth * 7 / 720;
		selectedTabView.setLayoutParams(selectedTabLayoutParams);

		// ///////////页面切换///////////

		viewPager.setAdapter(pagerAdapter);
		viewPager.setOnPageChangeListener(pageChangeListener);

		// The "show_exchange" extra, false when absent, opens the exchange tab instead of the earn
		// tab. The pager jumps there without smooth scrolling, and currentTab is set again so the
		// next animation starts from this tab.
		int currentTabIndex = showExchange ? 1 : 0;
		onTabSelected(currentTabIndex);
		viewPager.setCurrentItem(currentTabIndex, false);
		currentTab = currentTabIndex;

		// 开启广播接受
		IntentFilter packageFilter = new IntentFilter();
		// Package-added broadcasts carry a package: data URI, so the filter needs the "package"
		// scheme to match them.
		packageFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
		packageFilter.addDataScheme("package");
		registerReceiver(packageReceiver, packageFilter);

		ProfitBackClickListener backListener = new ProfitBackClickListener(this);
		backImage.setOnClickListener(backListener);
		backLable.setOnClickListener(backListener);
		helpImage.setOnClickListener(new HelpClickListener(this));
	}

	@Override
	protected void onDestroy() {
		unregisterSafely(packageReceiver);
		super.onDestroy();
	}
}
