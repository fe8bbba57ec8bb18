/*
 * Builds the place screen that is shown as dock item 3, using a PlaceLayout as the body. onCreate
 * picks a day or night theme, wires the recommendation list, the search click and pull-to-refresh,
 * and then requests place data from PlaceApi through dataListener. The package-private show
 * methods fill the header from PlaceModel arrays: up to eight icons, the poster pager with its dot
 * indicator, and the recommendation adapter. autoScrollTask runs on the base handler. It is posted
 * 5 seconds after posters are shown or on resume, and it is removed on pause.
 */
package com.sysato.kankan.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.sysato.kankan.AppPrefs;
import com.sysato.kankan.api.PlaceApi;
import com.sysato.kankan.layout.improve.PlaceHeaderView;
import com.sysato.kankan.layout.improve.PlaceIconView;
import com.sysato.kankan.layout.improve.PlaceLayout;
import com.sysato.kankan.models.api.PlaceModel;
import com.sysato.phone.R;
import com.bravovio.ad.AdEventReporter;
import com.bravovio.ad.AdManager;
import com.bravovio.web.ResponseListener;

public class PlaceActivity extends BaseLayoutActivity {
	
	/**
	 * Serves both as the body view and as the source of the list, the pager, the icon views, the
	 * dot container, the dock bar and the swipe-refresh view.
	 */
	private PlaceLayout header;
	
	private PlaceHeaderView iconBar;
	/**
	 * showIcons indexes slots 0 to 7 of this array, so the array returned by getHeadIconViews must
	 * hold at least eight views.
	 */
	private PlaceIconView[] headIcons;
	
	/**
	 * Stays null until initViews runs, and showPosters checks for that before it uses the pager.
	 */
	ViewPager posterPager;
	LinearLayout dotLayout;
	
	SwipeRefreshLayout refreshLayout;
	private ListView listView;
	
	PlaceRecommendAdapter recommendAdapter;
	PlacePosterPagerAdapter posterAdapter;
	
	private ResponseListener dataListener = new PlaceDataCallback(this);
	
	Runnable autoScrollTask = new PosterAutoScrollTask(this);
	
	/**
	 * Marks only the child at index as selected. An index outside the child range leaves every dot
	 * plain. Every child is cast to ImageView.
	 */
	void setMarkSelected(LinearLayout container, int index) {
		for (int i = 0, c = container.getChildCount(); i < c; i++) {
			ImageView dot = (ImageView) container.getChildAt(i);
			if (i == index) {
				dot.setImageResource(R.drawable.mark_select);
			} else {
				dot.setImageResource(R.drawable.mark);
			}
		}
	}
	
	View.OnClickListener posterClick = new PosterClickListener(this);

	private View.OnClickListener iconClick = new PlaceTagClickListener(this);
	
	private View.OnClickListener recommendClick = new PlaceTextClickListener(this);
	
	private ViewPager.OnPageChangeListener pageChangeListener = new PosterPageChangeListener(this);
	
	private View.OnClickListener recommendItemClick = new PlaceRetryClickListener(this);

	private View.OnClickListener moreClick = new PlaceSearchClickListener(this);
	
	/**
	 * Rebuilds the dots whenever the number of dots in the container differs from total.
	 */
	private void updateMarks(LinearLayout container, int index, int total) {
		// Example: the container holds 3 dots and total is 5, so fillMarks rebuilds 5 plain dots
		// and then dot index is selected.
		int markCount = container.getChildCount();
		if (markCount != total) {
			fillMarks(container, total);
			markCount = container.getChildCount();
		}
		for (int i = 0; i < markCount; i++) {
			ImageView dot = (ImageView) container.getChildAt(i);
			if (i == index) {
				dot.setImageResource(R.drawable.mark_select);
			} else {
				dot.setImageResource(R.drawable.mark);
			}
		}
	}
	
	/**
	 * Example with 3 icons: slots 0 to 2 are bound and shown, and slots 3 to 7 are hidden. Icons
	 * past the eighth are ignored, and the hide loop then does not run. A null or empty array
	 * hides all eight slots.
	 */
	void showIcons(PlaceModel.PlaceIcon[] icons) {
		if (icons != null && icons.length > 0) {
			iconBar.setIconLine(icons.length);
			iconBar.setIconClickListener(iconClick);
			
			final int contentIcons = Math.min(8, icons.length);
			for (int i = 0; i < contentIcons; i++) {
				headIcons[i].showContent();
				headIcons[i].bind(icons[i]);
				headIcons[i].setBadgeVisible(icons[i].showBadge);
				
			}
			for (int i = icons.length; i < 8; i++) {
				headIcons[i].hideContent();
			}
			
		} else {
			for (int i = 0; i < 8; i++) {
				headIcons[i].hideContent();
			}
		}
	}
	
	/**
	 * Null or empty posters, or a pager that is not yet created, only switch the adapter to mode
	 * 2. Otherwise the current pager item is passed along with the posters. Only the first poster
	 * is checked for an ad impression, and Integer.parseInt throws if its id is not numeric.
	 */
	void showPosters(PlaceModel.PlacePoster[] posters) {
		if (posters != null && posters.length > 0) {
			if (posterPager == null) {
				posterAdapter.setMode(2);
			} else {
				posterAdapter.setPosters(
						posters, posterPager.getCurrentItem());
				
				final PlaceModel.PlacePoster firstPoster = posters[0];
				if (firstPoster != null && firstPoster.isAd) {
					AdEventReporter.reportImpression(null, AdManager.vendorNameAt(0),
							6, "home",
							Integer.parseInt(firstPoster.id));
				}
				
				// Dots and auto-scroll are used only with two or more posters. The pending task is
				// removed before posting, so at most one copy is queued.
				if(posters.length > 1) {
					dotLayout.setVisibility(View.VISIBLE);
					updateMarks(dotLayout, 0, posters.length);
					
					handler.removeCallbacks(autoScrollTask);
					handler.postDelayed(autoScrollTask, 5000L);
				} else {
					dotLayout.setVisibility(View.GONE);
				}
			}
		} else {
			posterAdapter.setMode(2);
		}
	}


	/**
	 * A null array keeps the items the adapter already shows.
	 */
	void showRecommends(PlaceModel.PlaceRecommend[] recommends) {
		if (recommends != null) {
			recommendAdapter.setItems(recommends);
		}
	}
	
	/**
	 * Makes the container visible and recreates amount plain dots. An amount of zero leaves it
	 * visible but empty.
	 */
	private void fillMarks(LinearLayout container, int amount) {
		container.setVisibility(View.VISIBLE);
		container.removeAllViews();
		for (int i = 0; i < amount; i++) {
			ImageView dot = new ImageView(this);
			dot.setImageResource(R.drawable.mark);
			container.addView(dot);
		}
	}
	
	/**
	 * Switches to load state 2 only when no recommendations were bound, and only when the adapter
	 * exists.
	 */
	final void onSeekComplete() {
		if (recommendAdapter != null) {
			if (recommendAdapter.isEmpty()) {
				recommendAdapter.setLoadState(2);
			}
		}
	}
	
	/**
	 * The list adapter is cleared before the header is attached and set again afterwards. The
	 * pager starts at item 1073741823 without animation.
	 */
	final void initViews() {
		listView.setAdapter(null);
		
		header.attachHeader();
		iconBar = header.getHeader();
		
		posterPager = header.getViewPager();
		posterAdapter = new PlacePosterPagerAdapter(this, this);
		posterPager.setAdapter(posterAdapter);
		posterPager.setCurrentItem(1073741823, false);
		
		posterPager.setOnPageChangeListener(pageChangeListener);
		
		listView.setAdapter(recommendAdapter);
		headIcons = header.getHeadIconViews();
		dotLayout = header.getIconContainer();
	}

	final void registerDataListener() {
		PlaceApi.loadPlaces(dataListener);
	}
	
	/**
	 * Despite its name, this calls PlaceApi.refreshPlaces with the same listener, so any refreshed
	 * data arrives through the same callback.
	 */
	final void unregisterDataListener() {
		PlaceApi.refreshPlaces(dataListener);
	}
	
	/**
	 * Every key event goes to handleBackKey, and its result is returned as the handled flag.
	 * super.dispatchKeyEvent is not called here.
	 */
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		return handleBackKey(event);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// The theme is chosen after super.onCreate but before the body view is built.
		if (AppPrefs.isDaySkin(this)) {
			setTheme(R.style.place_white_skin_theme);
		} else {
			setTheme(R.style.place_black_skin_theme);
		}
		
		header = new PlaceLayout(this);
		setBodyView(header);
		
		dockBar = header.dockBar;
		dockBar.setCurrentDockItem(3);
		
		backView.setVisibility(View.GONE);
		titleView.setText(getString(R.string.dock_place));
		
		listView = header.getListView();
		recommendAdapter = new PlaceRecommendAdapter(this, recommendItemClick);
		listView.setAdapter(recommendAdapter);
		recommendAdapter.setItemClickListener(recommendClick);
		
		header.setSearchClickListener(moreClick);
		
		refreshLayout = header.getSwipeRefresh();
		refreshLayout.setOnRefreshListener(new PlaceRefreshListener(this));
		
		// Data is requested last, after the adapter and the listeners are in place.
		registerDataListener();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	protected void onPause() {
		handler.removeCallbacks(autoScrollTask);
		super.onPause();
	}
	
	@Override
	protected void onResume() {
		// Auto-scroll restarts only if posters were already bound. onPause removed the task.
		if (posterAdapter != null && !posterAdapter.hasNoPosters()) {
			handler.removeCallbacks(autoScrollTask);
			handler.postDelayed(autoScrollTask, 5000L);
		}
		
		super.onResume();
	}
}
