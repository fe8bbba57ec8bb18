/*
 * Screen layout for places: a search bar at the top, a dock bar at the bottom, and between them a
 * SwipeRefreshLayout with a ListView. measureContent sizes the dock and search first because the
 * list height is what remains of viewHeight after them, and the swipe view copies the list size.
 * Several accessors reach through the header, so attachHeader must run before getViewPager,
 * getHeadIconViews or getIconContainer.
 */
package com.sysato.kankan.layout.improve;

import android.content.Context;
import android.graphics.Rect;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.sysato.kankan.helper.ViewUtils;
import com.sysato.kankan.view.BaseLayout;
import com.sysato.phone.R;

public class PlaceLayout extends BaseLayout {

	public DockBar dockBar;

	private SearchView searchView;
	private SwipeRefreshLayout swipeRefresh;
	private ListView listView;

	private PlaceHeaderView header;

	// child sizes and positions
	private int dockWidth, dockHeight, searchWidth, searchHeight, listWidth, listHeight, swipeWidth, swipeHeight;
	private Rect dockRect, searchRect, swipeRect, listRect;

	private Context context;

	public PlaceLayout(Context context) {
		super(context);
		this.context = context;
		LayoutInflater.from(context).inflate(R.layout.layout_place, this);

		searchView = (SearchView) findViewById(R.id.place_search);

		dockBar = (DockBar) findViewById(R.id.place_dock);

		swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.place_swipe);
		listView = (ListView) findViewById(R.id.place_list);

		this.setBackgroundColor(getResources().getColor(ViewUtils.resolveThemeAttr(this.context, R.attr.common_black_white)));
	}

	private void computeDockSize() {
		dockWidth = screenWidth;
		// Derived from viewWidth rather than screenWidth; 720 gives (int) (720 / 6.72) = 107.
		dockHeight = (int) (viewWidth / 6.72);
	}

	private void computeSearchSize() {
		searchWidth = screenWidth;
		searchHeight = screenHeight / 16;
	}

	private void computeListSize() {
		listWidth = viewWidth;
		// The list gets the height left after dock, search and the padding_large dimension. For
		// example, 1280 - 107 - 80 - 16 = 1077 when that padding is 16.
		listHeight = (int) (viewHeight - dockHeight - searchHeight - getResources().getDimension(R.dimen.padding_large));
	}

	private void copyListSizesToSwipe() {
		swipeWidth = listWidth;
		swipeHeight = listHeight;
	}

	private void layoutDockRect() {
		dockRect.left = 0;
		dockRect.right = dockRect.left + dockWidth;
		dockRect.bottom = viewHeight;
		dockRect.top = dockRect.bottom - dockHeight;
	}

	private void layoutSearchRect() {
		searchRect.left = 0;
		searchRect.right = searchRect.left + searchWidth;
		searchRect.top = 0;
		searchRect.bottom = searchRect.top + searchHeight;
	}

	private void layoutSwipeRect() {
		swipeRect.left = 0;
		swipeRect.right = swipeRect.left + swipeWidth;
		// Starting right under the search bar with the list's height leaves a padding_large gap
		// above the dock.
		swipeRect.top = searchRect.bottom;
		swipeRect.bottom = swipeRect.top + swipeHeight;
	}

	private void layoutListRect() {
		listRect.left = 0;
		listRect.right = listRect.left + listWidth;
		// Same size as swipeRect but with its origin at 0,0 rather than at swipeRect.top.
		listRect.top = 0;
		listRect.bottom = listRect.top + listHeight;
	}

	@Override
	public void measureContent() {
		computeDockSize();
		computeSearchSize();
		computeListSize();
		copyListSizesToSwipe();
	}

	public void setSearchClickListener(View.OnClickListener l) {
		searchView.setOnClickListener(l);
	}

	@Override
	public void layoutContent(boolean changed, int left, int top, int right, int bottom) {
		layoutDockRect();
		layoutSearchRect();
		layoutSwipeRect();
		layoutListRect();
	}

	public void attachHeader() {
		// Each call creates and adds a new header; getHeader returns the one from the latest call.
		this.header = new PlaceHeaderView(this, this.context);
		this.listView.addHeaderView(this.header);
	}

	public PlaceHeaderView getHeader() {
		return this.header;
	}

	@Override
	public void createRects() {
		dockRect = new Rect();
		searchRect = new Rect();
		swipeRect = new Rect();
		listRect = new Rect();
	}

	public ViewPager getViewPager() {
		return this.header.getViewPager();
	}

	public SwipeRefreshLayout getSwipeRefresh() {
		return this.swipeRefresh;
	}

	public PlaceIconView[] getHeadIconViews() {
		return this.header.getHeadIconViews();
	}

	public ListView getListView() {
		return this.listView;
	}

	public LinearLayout getIconContainer() {
		return this.header.getIconContainer();
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);

		layoutChild(dockBar, dockRect);
		layoutChild(searchView, searchRect);
		layoutChild(swipeRefresh, swipeRect);
		layoutChild(listView, listRect);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		measureExactly(dockBar, dockWidth, dockHeight);
		measureExactly(searchView, searchWidth, searchHeight);
		measureExactly(listView, listWidth, listHeight);
		measureExactly(swipeRefresh, swipeWidth, swipeHeight);

		// Reports the full screen size, while the children are sized from viewWidth and
		// viewHeight.
		setMeasuredDimension(screenWidth, screenHeight);
	}

}
