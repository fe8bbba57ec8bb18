/*
 * Builds the home screen: a banner pager with dot indicators, home content set through
 * HomeDataAdapter, history and cache entries, and a swipe-to-refresh layout. onCreate shows the
 * banner from the local cache first, then requests home content and icon links from HomeApi; the
 * responses go to callback objects bound to this activity. Banner auto-scroll uses
 * autoScrollRunnable, posted on the shared handler after 5000 ms and only when there are at least
 * two banner notes. It is removed in onPause and posted again in onResume. handleMessage routes
 * message 14 to a banner reload from cache and message 15 to a one-page advance.
 */
package com.sysato.kankan.activity;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.sysato.kankan.activity.listing.HomeDataAdapter;
import com.sysato.kankan.activity.myqianxun.DownloadActivity;
import com.sysato.kankan.activity.myqianxun.FavoriteActivity;
import com.sysato.kankan.api.HomeApi;
import com.sysato.kankan.model.Note;
import com.sysato.kankan.model.NoteResponse;
import com.sysato.kankan.helper.HomePageCache;
import com.sysato.kankan.layout.improve.HomeView;
import com.sysato.kankan.view.item.ActionItemView;
import com.sysato.kankan.view.item.LoadingItemView;
import com.sysato.phone.R;
import com.bravovio.ad.AdEventReporter;
import com.bravovio.ad.AdManager;
import com.bravovio.web.ResponseListener;
import com.sysato.kankan.AppPrefs;

/**
 * Home Activity
 * 
 */
public class HomeActivity extends BaseActivity2 {

    private static final String CLASS_NAME = HomeActivity.class.getName();

    HomeView homeLayout;
    /**
     * True when the shorter screen side exceeds 480 pixels; computed once in onCreate.
     */
    boolean isLargeScreen;

    /**
     * banner
     */
    ViewPager viewPager;
    HomeBannerAdapter bannerAdapter;
    LinearLayout indicatorLayout;

    /**
     * refresh view
     */
    SwipeRefreshLayout refreshLayout;
   
    HomeDataAdapter headerAdapter;

    /**
     * home data
     */
    NoteResponse homeData;

    /**
     * Rebuilds the row as count unselected dots; a count of zero leaves the row empty but visible.
     */
    private void initIndicators(LinearLayout layout, int count) {
        layout.setVisibility(View.VISIBLE);
        layout.removeAllViews();
        for (int i = 0; i < count; i++) {
            ImageView ind = new ImageView(this);
            ind.setImageResource(R.drawable.mark);
            layout.addView(ind);
        }
    }

    /**
     * Dots are rebuilt whenever the number of dots in the row differs from count.
     */
    private void updateIndicators(LinearLayout layout, int index, int count) {
        // Example: three notes with two dots on screen rebuilds three dots, and then with index 0
        // the first dot gets mark_select and the other two get mark. An index outside 0 to n-1
        // leaves every dot unselected.
        int n = layout.getChildCount();
        if (n != count) {
            initIndicators(layout, count);
            n = layout.getChildCount();
        }
        for (int i = 0; i < n; i++) {
            ImageView ind = (ImageView) layout.getChildAt(i);
            if (i == index) {
                ind.setImageResource(R.drawable.mark_select);
            } else {
                ind.setImageResource(R.drawable.mark);
            }
        }
    }

    /**
     * Same highlighting as updateIndicators but never rebuilds, so an index beyond the current dot
     * count selects nothing.
     */
    void selectIndicator(LinearLayout layout, int index) {
        int n = layout.getChildCount();
        for (int i = 0; i < n; i++) {
            ImageView ind = (ImageView) layout.getChildAt(i);
            if (i == index) {
                ind.setImageResource(R.drawable.mark_select);
            } else {
                ind.setImageResource(R.drawable.mark);
            }
        }
    }

    private BroadcastReceiver networkReceiver3 = new HomePageReceiver(this);

    Runnable autoScrollRunnable = new HomeBannerAutoScroll(this);    
    
    private android.view.View.OnClickListener searchClickListener = new HistoryClickListener(this);
    
    private View.OnClickListener moreClickListener = new DownloadClickListener(this);

    /**
     * Shows a loading item and requests the home content.
     */
    final void onSeekComplete() {
        // show loading item
        LoadingItemView loadingView = new LoadingItemView(this);
        // Clearing first keeps a single extra item below the content. collectionCallback is
        // declared further down, but field initializers run at construction, so it is already set
        // when onCreate calls this.
        homeLayout.clearExtraViews();
        homeLayout.addExtraView(loadingView);
        HomeApi.loadHome(collectionCallback);
    }
    
    private ResponseListener collectionCallback = new HomeDataCallback(this);

    /**
     * Swaps whatever extra item is shown for one action item using itemClickListener; its label is
     * shown only when themeMode is 1.
     */
    final void loadRecommend() {
        homeLayout.clearExtraViews();
        ActionItemView itemView = new ActionItemView(this);
        itemView.setOnClickListener(itemClickListener);
        if (themeMode == 1) {
            itemView.showLabel();
        }
        else {
            itemView.hideLabel();
        }
        homeLayout.addExtraView(itemView);
    }

    final void loadHomePage() {
        HomeApi.loadHomeIcLinks(new HomeIcLinkCallback(this));
    }

    final void showBanner() {
        // A null cache, null notes or an empty array changes nothing, so the banner already shown
        // and homeData stay in place.
        NoteResponse response = HomePageCache.getHomePage(this);
        if (response != null && response.notes != null && response.notes.length > 0) {
            homeData = response;
            // On the first show this is the large start index set in onCreate, and it is passed
            // along with the new data.
            int preSelected = viewPager.getCurrentItem();
            bannerAdapter.setBannerData(response, preSelected);
            // report first shown
            Note note = response.notes[0];
            // Only the first note is reported here, and only when it is non-null and enabled.
            if (note != null && note.enabled) {
                AdEventReporter.reportImpression(null, AdManager.vendorNameAt(0), 6, "home", note.index);
            }
            if (response.notes.length > 1) {
                indicatorLayout.setVisibility(View.VISIBLE);
                updateIndicators(indicatorLayout, 0, response.notes.length);
                // start auto scroll lazily
                handler.removeCallbacks(autoScrollRunnable);
                handler.postDelayed(autoScrollRunnable, 5000);
            }
            else {
                indicatorLayout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void handleMessage(Message msg) {
        switch (msg.what) {
        case 14:
            showBanner();
            break;
        case 15:
            // The page moves forward by exactly one without animation, after the adapter is
            // switched to mode 2.
            bannerAdapter.setMode(2);
            // auto scroll
            viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, false);
            break;
        default:
            break;
        }
    }

    private View.OnClickListener itemClickListener = new HomeReloadClickListener(this);
    View.OnClickListener pageClickListener = new HomePosterClickListener(this);
    private ViewPager.OnPageChangeListener pageChangeListener = new HomeBannerPageListener(this);
    
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        return handleBackKey(event);
    }

    ResponseListener pageCallback = new HomeRefreshDataCallback(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // data receiver
        IntentFilter mainFilter = new IntentFilter();
        mainFilter.addAction("com.sysato.phone.intent.action.get_home_collections_finish");
        mainFilter.addAction("com.sysato.phone.intent.action.get_collection_list_finish");
        mainFilter.addAction("com.sysato.phone.intent.action.get_video_info");
        mainFilter.addAction("com.sysato.phone.intent.action.get_home_page");
        mainFilter.addAction("com.sysato.phone.intent.action.get_search_cache");
        mainFilter.addAction("com.sysato.phone.intent.action.get_detail_people");
        registerReceiver(networkReceiver3, mainFilter);

        // theme
        if (AppPrefs.isDaySkin(this)) {
            setTheme(R.style.white_skin_theme);
        }
        else {
            setTheme(R.style.black_skin_theme);
        }
        // content view
        homeLayout = new HomeView(this);
        setContentView(homeLayout);
        // dock bar
        homeLayout.setCurrentDockItem(0);
        // calculate dimension
        int min = Math.min(getResources().getDisplayMetrics().widthPixels, getResources().getDisplayMetrics().heightPixels);
        isLargeScreen = min > 480;

        // banner
        viewPager = homeLayout.bannerPager;
        indicatorLayout = homeLayout.bannerIndicator;
        viewPager.setOnPageChangeListener(pageChangeListener);
        // banner adapter
        bannerAdapter = new HomeBannerAdapter(this, this);
        viewPager.setAdapter(bannerAdapter);
        // set an extremely large position to enable banner scrolling left and
        // right
        viewPager.setCurrentItem(1073741823, false);

        headerAdapter = new HomeDataAdapter(this, itemClickListener);
        homeLayout.setAdapter(headerAdapter);

        dockBar = homeLayout.dockBar;

        refreshLayout = homeLayout.refreshLayout;
        refreshLayout.setOnRefreshListener(new HomeRefreshListener(this));

        // The cached banner is shown at once, before the network requests below are made.
        showBanner();
        onSeekComplete();
        loadHomePage();
        homeLayout.historyEntry.setOnClickListener(searchClickListener);
        homeLayout.cacheEntry.setOnClickListener(moreClickListener);
        
        // launcher my favorite
        if (getIntent().getBooleanExtra("launcher_favorite", false)) {
            startActivity(new Intent(this, FavoriteActivity.class));
        }else if (getIntent().getBooleanExtra("launcher_download", false)) {
            startActivity(new Intent(this, DownloadActivity.class));
        } else if (getIntent().getIntExtra("no_net", -1) == 0) {
            Intent intent1 = new Intent(this, MySysaToActivity.class);
            intent1.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent1);
            overridePendingTransition(0, 0);
            finish();
        } else {
            // push message
            String url = getIntent().getStringExtra("push_message_url");
            if (!TextUtils.isEmpty(url)) {
                handleUrl(url);
            }
        }
    }

    @Override
    public void onDestroy() {
        unregisterSafely(networkReceiver3);
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        // Drops any pending auto-scroll post while the screen is paused.
        handler.removeCallbacks(autoScrollRunnable);
        super.onPause();
    }

    @Override
    protected void onResume() {
        // Posts the auto-scroll again only for two or more notes, matching showBanner; removing it
        // first prevents a duplicate post.
        if (homeData != null && homeData.notes != null && homeData.notes.length > 1) {
            handler.removeCallbacks(autoScrollRunnable);
            handler.postDelayed(autoScrollRunnable, 5000);
        }
        super.onResume();
    }
}
