/*
 * Builds a profile screen: a header with background, avatar and frame, VIP badge, name, id, money
 * and an honesty bar, then three record tabs over a pager of record pages. Sizes come from
 * measureContent and positions from layoutContent as fractions of screenWidth over 720, and
 * onMeasure and onLayout apply them to each child. setUserInfo binds the data and computes the
 * money and honesty-fill rects itself, since layoutContent does not set them. Selecting a tab
 * marks the tab views and slides the highlight; TabAnimationListener then writes selectedTab,
 * which layoutContent reads to place the highlight. InfoPagerAdapter fills pages, which this class
 * shares with it.
 */
package com.sysato.profit.viewgroup;

import com.sysato.kankan.view.BaseLayout;
import android.content.Context;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.sysato.phone.R;
import com.sysato.profit.page.Page;

public class UserInfoView extends BaseLayout {
	/**
	 * Index 0 to 2 of the highlighted tab; after construction only TabAnimationListener changes
	 * it, once the slide ends, and layoutContent uses it to offset recordRect.
	 */
	int selectedTab;
	/**
	 * One slot per pager position, filled lazily by InfoPagerAdapter; its length must stay equal
	 * to the adapter's count of 3.
	 */
	Page[] pages = new Page[3];

	private Rect bgRect;
	private Rect iconRect;
	private Rect vipRect;
	private Rect nameRect;
	private Rect idRect;
	private Rect moneyTitleRect;
	private Rect moneyRect;
	private Rect honestTitleRect;
	private Rect honestBgRect;
	private Rect honestPercentRect;
	private Rect honestNumRect;

	private Rect recordRect;
	private Rect earnTabRect;
	private Rect exchangeTabRect;
	private Rect honestTabRect;
	private Rect pagerRect;
	private Rect nameSuffixRect;
	private Rect recordTabRect;

	private int recordWidth;
	private int recordHeight;
	private int earnTabWidth;
	private int earnTabHeight;
	private int exchangeTabWidth;
	private int exchangeTabHeight;
	private int honestTabWidth;
	private int honestTabHeight;
	private int pagerWidth;
	private int pagerHeight;
	private int suffixWidth;
	private int suffixHeight;
	private int recordTabWidth;
	private int recordTabHeight;
	private int iconBgWidth;
	private int iconBgHeight;

	private Rect iconBgRect;
	private int bgWidth;
	private int bgHeight;
	private int iconWidth;
	private int iconHeight;
	private int vipWidth;
	private int vipHeight;
	private int nameWidth;
	private int nameHeight;
	private int sharedWidth;
	private int sharedHeight;
	private int idWidth;
	private int idHeight;
	private int moneyTitleWidth;
	private int moneyTitleHeight;
	private int moneyWidth;
	private int moneyHeight;
	private int honestBgWidth;
	private int honestBgHeight;
	private int honestPercentWidth;
	private int honestPercentHeight;
	private int honestTitleWidth;
	private int honestTitleHeight;
	private int honestNumWidth;
	private int honestNumHeight;

	private View bgView;
	public ImageView iconView;
	private ImageView iconBgView;

	private ImageView vipView;
	public TextView nameView;
	public TextView idView;
	private TextView moneyTitleView;
	private TextView moneyView;
	private TextView honestTitleView;
	private View honestBgView;
	private View honestPercentView;
	private TextView honestNumView;

	public TextView earnTab;
	public TextView exchangeTab;
	public TextView honestTab;
	/**
	 * Package-visible so TabAnimationListener can clear its animation; it is the highlight drawn
	 * behind the selected tab.
	 */
	View recordBgView;

	public MyViewPager recordPager;
	private TextView[] tabViews;

	private View recordTabBgView;

	public UserInfoView(Context context) {
		super(context);
		LayoutInflater.from(context).inflate(R.layout.layout_user_info, this);

		bgView = findViewById(R.id.userInfoBg);
		iconView = (ImageView) findViewById(R.id.userIcon);
		iconBgView = (ImageView) findViewById(R.id.userIconBg);
		vipView = (ImageView) findViewById(R.id.userVip);
		nameView = (TextView) findViewById(R.id.userName);
		idView = (TextView) findViewById(R.id.qxId);
		moneyTitleView = (TextView) findViewById(R.id.qxMoneyTitle);
		moneyView = (TextView) findViewById(R.id.qxMoney);

		nameView = (TextView) findViewById(R.id.userName);
		idView = (TextView) findViewById(R.id.qxId);
		moneyTitleView = (TextView) findViewById(R.id.qxMoneyTitle);
		moneyView = (TextView) findViewById(R.id.qxMoney);
		honestTitleView = (TextView) findViewById(R.id.honestTitle);
		honestBgView = findViewById(R.id.honestBg);
		honestPercentView = findViewById(R.id.honestPercent);
		honestNumView = (TextView) findViewById(R.id.honestNum);

		recordBgView = findViewById(R.id.recordBg);
		recordTabBgView = findViewById(R.id.recordTabBg);
		earnTab = (TextView) findViewById(R.id.earnRecord);
		exchangeTab = (TextView) findViewById(R.id.exchangeRecord);
		honestTab = (TextView) findViewById(R.id.honestRecord);
		recordPager = (MyViewPager) findViewById(R.id.recordViewPager);
		
		tabViews = new TextView[] { earnTab, exchangeTab, honestTab };
		// The adapter field's initializer has already run by this point, because instance
		// initializers run right after super(context) and before the rest of the constructor body.
		recordPager.setAdapter(pageChangeListener);

		selectedTab = 0;
		// selectedTab is already 0 here, so this only marks the first tab as selected and starts
		// no slide.
		setTitleSelected(selectedTab);
	}

	private PagerAdapter pageChangeListener = new InfoPagerAdapter(this);
	
	/**
	 * Moves the pager and updates the tab states; a slide starts only when item differs from
	 * selectedTab.
	 */
	public void setViewPagerCurrentItem(int item){
		recordPager.setCurrentItem(item);
		this.setTitleSelected(item);
	}

	// Slides the tab highlight from the current tab to the given one
	private void animateToTab(int i) {
		// Shifts by one quarter of the width per tab step, negative when moving left; at 720 wide,
		// going from tab 0 to tab 2 slides 2 * 180 = 360 px. setFillAfter(false) lets the view
		// snap back, and the listener then moves its real position.
		TranslateAnimation tranlate = new TranslateAnimation(0, (i - selectedTab) * (screenWidth/4), 0, 0);
		tranlate.setFillAfter(false);
		tranlate.setDuration(100);
		recordBgView.startAnimation(tranlate);
		tranlate.setAnimationListener(new TabAnimationListener(this, i));
	}

	/**
	 * Marks only the tab equal to tab as selected, so a value outside 0 to 2 leaves every tab
	 * unselected.
	 */
	private void setTitleSelected(int tab) {
		for (int i = 0; i < tabViews.length; i++) {
			tabViews[i].setSelected(tab == i);
		}

		if (selectedTab != tab) {
			animateToTab(tab);
		}
	}

	@Override
	public void measureContent() {
		bgWidth = screenWidth;
		bgHeight = screenWidth * 310 / 720;

		iconWidth = screenWidth * 240 / 720;
		iconHeight = iconWidth;
		iconBgWidth = iconWidth;
		iconBgHeight = iconWidth;
		vipWidth = screenWidth * 50 / 720;
		vipHeight = vipWidth;
		nameWidth = screenWidth * 390 / 720;
		nameHeight = screenWidth * 40 / 720;
		suffixWidth = screenWidth * 40 / 720;
		suffixHeight = screenWidth * 40 / 720;
		sharedWidth = screenWidth * 150 / 720;
		sharedHeight = screenWidth * 37 / 720;
		idWidth = screenWidth * 249 / 720;
		idHeight = sharedHeight;
		moneyTitleWidth = sharedWidth;
		moneyTitleHeight = sharedHeight;

		honestTitleWidth = screenWidth * 90 / 720;
		honestTitleHeight = screenWidth * 40 / 720;
		honestBgWidth = screenWidth * 230 / 720;
		honestBgHeight = screenWidth * 20 / 720;
		honestNumWidth = screenWidth * 58 / 720;
		honestNumHeight = idHeight;

		recordTabWidth = screenWidth;
		recordTabHeight = screenWidth * 100 / 720;
		recordWidth = screenWidth * 160 / 720;
		recordHeight = screenWidth * 44 / 720;
		earnTabWidth = recordWidth;
		earnTabHeight = recordHeight;
		exchangeTabWidth = recordWidth;
		exchangeTabHeight = earnTabHeight;
		honestTabWidth = recordWidth;
		honestTabHeight = earnTabHeight;
		pagerWidth = screenWidth;
		// The pager gets whatever screen height remains under the 430-unit header and tab strip;
		// at 720 x 1280 that is 1280 - 430 = 850.
		pagerHeight = screenHeight - screenWidth * 430 / 720;
	}

	public void setUserInfo(String qxid, String username, boolean isvip, int qxmoney, int honestValue) {
		idView.setText("(" + qxid + ")");

		// The cast applies to measureText before doubling, using the 20 px paint; a text measuring
		// 33.4 gives 66, and at a width of 1080 the money width is 66 * 1080 / 720 + 105 = 204.
		int roundWidth = (int) createTextPaint().measureText(String.valueOf(qxmoney)) * 2;
		this.moneyHeight = screenWidth * 70 / 720;
		this.moneyWidth = roundWidth * screenWidth / 720 + screenWidth * 70 / 720;
		// moneyRect is set only here, so the money view has no area until setUserInfo runs, and
		// this line needs the rect that createRects allocates; it is right-aligned 1/36 of the
		// width from the edge, e.g. 1050 - 204 = 846 for its left edge at 1080.
		this.moneyRect.right = screenWidth - screenWidth / 36;
		this.moneyRect.left = moneyRect.right - moneyWidth;
		this.moneyRect.top = screenWidth * 207 / 720;
		this.moneyRect.bottom = screenWidth * 277 / 720;

		this.moneyView.setText(String.valueOf(qxmoney));

		this.nameView.setText(username);
		this.honestNumView.setText(Integer.toString(honestValue));

		if (isvip) {
			vipView.setVisibility(View.VISIBLE);
		}
		else {
			vipView.setVisibility(View.INVISIBLE);
		}
		this.honestPercentHeight = screenWidth * 20 / 720;
		// The fill is honestValue percent of the 230-unit bar, worked left to right in integers:
		// at 1080, 1080 * 230 / 720 = 345, and a value of 80 gives 345 * 80 / 100 = 276. A value
		// from 0 to 100 keeps it within the bar.
		this.honestPercentWidth = screenWidth * 230 / 720 * honestValue / 100;
		// At 720 this matches honestBgRect.left, which layoutContent derives as 302 + 90 + 12 =
		// 404.
		this.honestPercentRect.left = screenWidth * 404 / 720;
		this.honestPercentRect.right = honestPercentRect.left + honestPercentWidth;
		this.honestPercentRect.top = screenWidth * 130 / 720 - 1;
		this.honestPercentRect.bottom = honestPercentRect.top + honestPercentHeight;
		// The new money and honesty rects only take effect after another measure and layout pass.
		refreshLayout();
	}

	@Override
	public void layoutContent(boolean changed, int l, int t, int r, int b) {
		bgRect.left = 0;
		bgRect.right = screenWidth;
		bgRect.top = 0;
		bgRect.bottom = bgHeight;

		iconRect.left = screenWidth * 37 / 720;
		iconRect.right = iconRect.left + iconWidth;
		iconRect.top = screenWidth * 37 / 720;
		iconRect.bottom = iconRect.top + iconHeight;

		iconBgRect.left = iconRect.left;
		iconBgRect.right = iconRect.right;
		iconBgRect.top = iconRect.top;
		iconBgRect.bottom = iconRect.bottom;

		vipRect.left = screenWidth * 200 / 720;
		vipRect.right = vipRect.left + vipWidth;
		vipRect.top = screenWidth * 222 / 720;
		vipRect.bottom = vipRect.top + vipHeight;

		nameRect.left = screenWidth * 302 / 720;
		nameRect.right = nameRect.left + nameWidth;
		nameRect.top = screenWidth * 37 / 720;
		nameRect.bottom = nameRect.top + nameHeight;

		nameSuffixRect.left = nameRect.right + screenWidth / 36;
		nameSuffixRect.top = nameRect.top;
		nameSuffixRect.right = nameSuffixRect.left + suffixWidth;
		nameSuffixRect.bottom = nameSuffixRect.top + suffixHeight;

		idRect.left = screenWidth * 302 / 720;
		idRect.right = idRect.left + idWidth;
		idRect.top = nameRect.bottom;
		idRect.bottom = idRect.top + idHeight;

		honestTitleRect.left = nameRect.left;
		honestTitleRect.right = honestTitleRect.left + honestTitleWidth;
		honestTitleRect.top = idRect.bottom + screenWidth * 5 / 720;
		honestTitleRect.bottom = honestTitleRect.top + sharedHeight;

		honestBgRect.left = honestTitleRect.right + screenWidth * 12 / 720;
		honestBgRect.right = honestBgRect.left + honestBgWidth;
		honestBgRect.top = honestTitleRect.top + screenWidth * 12 / 720;
		honestBgRect.bottom = honestBgRect.top + honestBgHeight;

		honestNumRect.left = honestBgRect.right + screenWidth * 8 / 720;
		honestNumRect.right = honestNumRect.left + honestNumWidth;
		honestNumRect.top = honestTitleRect.top;
		honestNumRect.bottom = honestTitleRect.bottom;

		moneyTitleRect.left = nameRect.left;
		moneyTitleRect.right = moneyTitleRect.left + moneyTitleWidth;
		moneyTitleRect.top = honestTitleRect.bottom + screenWidth * 8 / 720;
		moneyTitleRect.bottom = moneyTitleRect.top + moneyTitleHeight;

		recordTabRect.left = 0;
		recordTabRect.right = screenWidth;
		recordTabRect.top = screenWidth * 335 / 720;
		recordTabRect.bottom = screenWidth * 430 / 720;

		// The highlight steps a quarter width per tab; at 720 the tabs start at 25, 205 and 385,
		// matching the earn, exchange and honest tab lefts below (25, then +160 +20 for each
		// following tab).
		recordRect.left = screenWidth * 25 / 720 + selectedTab * (screenWidth/4);
		recordRect.right = recordRect.left + recordWidth;
		recordRect.top = screenWidth * 360 / 720;
		recordRect.bottom = recordRect.top + recordHeight;

		earnTabRect.left = screenWidth * 25 / 720;
		earnTabRect.right = earnTabRect.left + recordWidth;
		earnTabRect.top = recordRect.top;
		earnTabRect.bottom = recordRect.bottom;

		exchangeTabRect.left = earnTabRect.right + screenWidth * 20 / 720;
		exchangeTabRect.right = exchangeTabRect.left + exchangeTabWidth;
		exchangeTabRect.top = earnTabRect.top;
		exchangeTabRect.bottom = earnTabRect.bottom;

		honestTabRect.left = exchangeTabRect.right + screenWidth * 20 / 720;
		honestTabRect.right = honestTabRect.left + honestTabWidth;
		honestTabRect.top = exchangeTabRect.top;
		honestTabRect.bottom = exchangeTabRect.bottom;

		pagerRect.left = 0;
		pagerRect.right = screenWidth;
		// The pager starts at 430/720 of the width, where recordTabRect ends, and runs to the
		// bottom of the screen.
		pagerRect.top = screenWidth * 430 / 720;
		pagerRect.bottom = screenHeight;
	}

	@Override
	public void createRects() {
		bgRect = new Rect();
		iconRect = new Rect();
		iconBgRect = new Rect();
		vipRect = new Rect();
		nameRect = new Rect();
		idRect = new Rect();
		moneyTitleRect = new Rect();
		moneyRect = new Rect();
		honestTitleRect = new Rect();
		honestBgRect = new Rect();
		honestPercentRect = new Rect();
		honestNumRect = new Rect();
		recordRect = new Rect();
		earnTabRect = new Rect();
		exchangeTabRect = new Rect();
		honestTabRect = new Rect();
		pagerRect = new Rect();
		nameSuffixRect = new Rect();
		recordTabRect = new Rect();
	}

	/**
	 * Builds the 20 px paint that setUserInfo uses only to measure the money text width.
	 */
	public Paint createTextPaint() {
		Paint paint = new Paint();
		paint.setStyle(paint.getStyle());
		paint.setTextSize(20);
		return paint;
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		layoutChild(bgView, bgRect);

		layoutChild(iconView, iconRect);
		layoutChild(iconBgView, iconBgRect);
		layoutChild(vipView, vipRect);
		layoutChild(nameView, nameRect);
		layoutChild(idView, idRect);
		layoutChild(moneyTitleView, moneyTitleRect);
		layoutChild(moneyView, moneyRect);
		layoutChild(honestTitleView, honestTitleRect);
		layoutChild(honestBgView, honestBgRect);
		layoutChild(honestPercentView, honestPercentRect);
		layoutChild(honestNumView, honestNumRect);

		layoutChild(recordTabBgView, recordTabRect);
		layoutChild(recordBgView, recordRect);
		layoutChild(earnTab, earnTabRect);
		layoutChild(exchangeTab, exchangeTabRect);
		layoutChild(honestTab, honestTabRect);
		layoutChild(recordPager, pagerRect);
	}

	@Override
	protected void onMeasure(int wms, int hms) {
		super.onMeasure(wms, hms);
		measureExactly(bgView, bgWidth, bgHeight);

		measureExactly(iconView, iconWidth, iconHeight);
		measureExactly(iconBgView, iconBgWidth, iconBgHeight);
		measureExactly(vipView, vipWidth, vipHeight);
		measureExactly(nameView, nameWidth, nameHeight);
		measureExactly(idView, idWidth, idHeight);
		measureExactly(moneyTitleView, moneyTitleWidth, moneyTitleHeight);
		measureExactly(moneyView, moneyWidth, moneyHeight);
		measureExactly(honestTitleView, honestTitleWidth, honestTitleHeight);
		measureExactly(honestNumView, honestNumWidth, honestNumHeight);

		measureExactly(recordTabBgView, recordTabWidth, recordTabHeight);
		measureExactly(recordBgView, recordWidth, recordHeight);
		measureExactly(earnTab, earnTabWidth, earnTabHeight);
		measureExactly(exchangeTab, exchangeTabWidth, exchangeTabHeight);
		measureExactly(honestTab, honestTabWidth, honestTabHeight);
		measureExactly(recordPager, pagerWidth, pagerHeight);

		// Reports the full screen size, replacing whatever super.onMeasure recorded from the
		// specs.
		setMeasuredDimension(screenWidth, screenHeight);
	}
}
