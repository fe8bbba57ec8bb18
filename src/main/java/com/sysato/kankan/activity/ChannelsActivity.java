/*
 * Drives a channel browser in which a ViewPager holds one page per channel, each showing that
 * channel's videos as a list or a grid, with an order bar for sort order, display style and a
 * year/area/tag filter popup. onCreate takes the channel and order from the intent or from saved
 * preferences, applies the skin theme and calls loadChannels. loadChannels builds one adapter per
 * channel and fills the current page from VideoCacheManager. Asynchronous outcomes arrive through
 * handleMessage as codes 20 to 23 and update the channel adapters or the filter popup. Filter
 * choices and saved scroll positions live in static fields, so every instance in the process
 * shares them. Opening, playing or favoriting a video uses ItemCacheManager when the item is
 * cached; otherwise it shows dialog 0, records pendingVideo and pendingAction, and starts a bind
 * task.
 */
package com.sysato.kankan.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sysato.kankan.AppPrefs;
import com.sysato.kankan.api3.MainApi;
import com.sysato.kankan.cache.FilterCache;
import com.sysato.kankan.cache.ItemCacheManager;
import com.sysato.kankan.cache.VideoCacheManager;
import com.sysato.kankan.model.FilterItem;
import com.sysato.kankan.model.VideoInfo;
import com.sysato.kankan.db.VideoDao;
import com.sysato.kankan.helper.NetAnalysisDialog;
import com.sysato.kankan.helper.TaskFactory;
import com.sysato.kankan.helper.UpdateHelper;
import com.sysato.kankan.helper.UserSession;
import com.sysato.kankan.helper.VideoUtils;
import com.sysato.kankan.helper.ViewUtils;
import com.sysato.kankan.layout.CategoryBar;
import com.sysato.kankan.layout.ChannelOrderBar;
import com.sysato.kankan.layout.ChannelOrderListener;
import com.sysato.kankan.layout.TabSelectListener;
import com.sysato.kankan.layout.improve.DockBar;
import com.sysato.kankan.models.api.ApiChannels;
import com.sysato.kankan.view.item.VideoListItemView;
import com.sysato.phone.R;
import com.bravovio.ad.InsertedAdAdapter;
import com.bravovio.image.ImageCallback;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ChannelsActivity extends BaseActivity2 {
    /**
     * Static filter selection used in every cache query. A year of -1 and a null area or tag mean
     * the "all" entry is chosen, which is what resetFilters restores.
     */
    static int year = -1;
    static String area = null;
    static String tag = null;

    /**
     * Row indexes of the current choice in each filter column. Row 0 is "all", and row i above 0
     * shows entry i - 1 of the matching array, as buildFilterColumn lays them out.
     */
    static int areaIndex = 0;
    static int yearIndex = 0;
    static int tagIndex = 0;

    // view
    CategoryBar categoryBar;
    ChannelOrderBar orderBar;
    ViewPager viewPager;

    // data
    ChannelPagerItemView[] pageItems;
    /**
     * adapters[i] is what the page views display: either channelAdapters[i] itself or an
     * InsertedAdAdapter wrapping it. channelAdapters[i] always holds the channel adapter that
     * receives items and view modes, and all three page arrays are sized to the channel count.
     */
    BaseAdapter[] adapters;
    ChannelAdapterBase[] channelAdapters;

    // temp
    VideoInfo pendingVideo;
    /**
     * The video and action waiting on a bind task: 1 is play, 2 is open detail and 3 is add
     * favorite, as set by playVideo, openDetail and addFavorite. onContextItemSelected also acts
     * on pendingVideo.
     */
    int pendingAction;
    /**
     * Natural height of one list row, measured in onCreate and passed to each InsertedAdAdapter.
     */
    private int itemHeight;

    // filter
    int filterTextColor;
    /**
     * Normal and highlighted text colors of filter rows, resolved from theme attributes after the
     * skin theme is applied.
     */
    int filterSelectedColor;
    /**
     * Touch feedback shared by the filter rows. The selected row has it removed so it keeps its
     * highlighted color.
     */
    View.OnTouchListener filterTouchListener;
    /**
     * A null popup means it must be rebuilt. showFilterLoading and populateFilters each build only
     * when it is null, so an existing popup, whether loading or filled, is reused as it stands.
     */
    FilterPopupWindow filterPopup;
    /**
     * Set only when the popup is built in its loading form, and cleared when a popup is built with
     * columns. showFilterError checks it before switching to the error view.
     */
    FilterLoadingLayout loadingLayout;
    /**
     * Set by loadFilters from whether FilterCache returned data. toggleFilter requests the loading
     * form when it is false.
     */
    boolean hasFilters;
    /**
     * These three arrays are columns 0, 1 and 2 of the FilterCache result. A null array means its
     * column is left out of the popup.
     */
    FilterItem[] yearFilters;
    FilterItem[] areaFilters;
    FilterItem[] tagFilters;

    // runtime state
    private static final String TAG = ChannelsActivity.class.getName();
    ApiChannels channelList;

    /**
     * Page index of the selected channel. It stays -1 from onCreate until loadChannels finds a
     * channel, and remains -1 when there are none.
     */
    int currentIndex;
    String channelType;
    /**
     * Sort order kept one above the value given to the cache and to the network dialog, which both
     * receive order - 1.
     */
    int order;
    /**
     * The current page's first visible position and its child's top offset, captured in onDestroy.
     * They are static so they outlive the instance, and -1 means nothing has been captured.
     */
    static int savedPosition = -1;
    static int savedTop = -1;
    static ArrayList<VideoInfo> videos = new ArrayList<VideoInfo>();
    /**
     * Shared "#0.0" format for ratings: 8.46 becomes "8.5", and 0.3 keeps its leading zero as
     * "0.3".
     */
    private static DecimalFormat rateFormat = new DecimalFormat("#0.0");
    /**
     * Registered in onCreate for the video cache, filter cache and video info actions, and
     * unregistered in onDestroy.
     */
    private BroadcastReceiver channelsReceiver = new ChannelsBroadcastReceiver(this);

    /**
     * Reloads a page from the cache: the list and total for the channel's type under the current
     * order, year, area and tag go into channelAdapters[index], then the visible view is reset to
     * the top. It needs channelAdapters built by createAdapters and an index below the channel
     * count. An index of -1, as when no channels loaded, returns at once.
     */
    final void refreshChannel(int index) {
        if (channelList == null || channelList.channels == null || index < 0) {
            return;
        }

        // This local shadows the channelType field, which is not changed here.
        String channelType = channelList.channels[index].type;

        // prepare data
        ArrayList<VideoInfo> itemList = VideoCacheManager.getList(this, channelType, order - 1, year, area, tag);
        int totalCount = VideoCacheManager.getTotalCount(channelType, order - 1, year, area, tag);
        channelAdapters[index].setItems(itemList, totalCount);
        // The list path notifies both the displayed adapter and the channel adapter, since
        // adapters[index] may be an ad wrapper around channelAdapters[index]. When they are the
        // same object it is notified twice.
        if (pageItems != null && pageItems[index] != null) {
            if (pageItems[index].videoListView != null) {
                pageItems[index].videoListView.invalidateViews();
                pageItems[index].videoListView.performClick();
                adapters[index].notifyDataSetChanged();
                channelAdapters[index].notifyDataSetChanged();
            }
        }
        // update view
        if (pageItems != null) {
            if (pageItems[index] != null) {
                // Detaching and reattaching the grid adapter after jumping to row 0 makes the grid
                // rebuild its children from the new items. In grid mode adapters[index] is
                // channelAdapters[index], so no wrapper is bypassed.
                if (channelAdapters[index] instanceof ChannelGridAdapter) {
                    pageItems[index].videoGridView.setSelection(0);
                    pageItems[index].videoGridView.setAdapter(null);
                    pageItems[index].videoGridView.setAdapter(channelAdapters[index]);
                } else if (channelAdapters[index] instanceof ChannelListAdapter) {
                    // The list goes back to its first row with a top offset of 0.
                    int position = 0;
                    int top = 0;
                    pageItems[index].videoListView.setSelectionFromTop(position, top);
                }
            }
        }
    }

    /**
     * Starts loading a channel's data into the cache under the same key refreshChannel reads,
     * after putting the adapter into view mode 1. updateChannel later fills the adapter on success
     * or sets view mode 2 on failure.
     */
    final void prefetchChannel(int index) {
        if (channelList == null || channelList.channels == null || index < 0) {
            return;
        }
        String channelType = channelList.channels[index].type;
        channelAdapters[index].setViewMode(1);
        VideoCacheManager.prefetch(this, channelType, order - 1, year, area, tag);
    }

    /**
     * Set to true in onCreate and after each successful updateChannel.
     */
    boolean refreshPending = true;

    /**
     * Applies a finished cache load for page index, coming from message 20 or 21 with the page in
     * arg1. On success it re-reads the list and total from the cache like refreshChannel, but
     * leaves the views untouched. On failure it only sets view mode 2 on the channel adapter.
     */
    private void updateChannel(boolean success, int index) {

        if (channelList == null || channelList.channels == null || index < 0) {
            return;
        }
        if (success) {
            String channelType = channelList.channels[index].type;

            ArrayList<VideoInfo> itemList = VideoCacheManager.getList(this, channelType, order - 1, year, area, tag);
            int totalCount = VideoCacheManager.getTotalCount(channelType, order - 1, year, area, tag);

            channelAdapters[index].setItems(itemList, totalCount);
            refreshPending = true;
        } else {
            channelAdapters[index].setViewMode(2);
        }
    }

    // mode 0: list view, mode 1: grid view
    final void showViewWithAnim(int mode) {
        // Acts only on the current page; with no pages, or with an index out of range, it does
        // nothing.
        if (pageItems == null || currentIndex < 0 || currentIndex >= pageItems.length || pageItems[currentIndex] == null) {
            return;
        }
        // Each mode makes its view visible, rebuilds every page's adapters for that mode, stores
        // the mode as the toplist style that onCreate reads back, then plays a zoom animation
        // whose listener is told the mode. Values other than 0 and 1 do nothing.
        switch (mode) {
            case 0:
                pageItems[currentIndex].videoListView.setVisibility(View.VISIBLE);
                rebuildAdapters(0);
                AppPrefs.setToplistStyle(this, 0);
                Animation listAnim = new ZoomAnimation(this, true);
                listAnim.setAnimationListener(new AnimationEndListener(this, 0));
                pageItems[currentIndex].videoListView.startAnimation(listAnim);

                break;
            case 1:
                pageItems[currentIndex].videoGridView.setVisibility(View.VISIBLE);
                rebuildAdapters(1);
                AppPrefs.setToplistStyle(this, 1);
                Animation gridAnim = new ZoomAnimation(this, true);
                gridAnim.setAnimationListener(new AnimationEndListener(this, 1));
                pageItems[currentIndex].videoGridView.startAnimation(gridAnim);

                break;
        }
    }

    /**
     * Ends a display switch on the current page: the animation on the given mode's view is dropped
     * and the order bar's display button is enabled again.
     */
    final void clearViewAnim(int mode) {
        if (pageItems == null || currentIndex < 0 || currentIndex >= pageItems.length || pageItems[currentIndex] == null) {
            return;
        }
        switch (mode) {
            case 0:
                pageItems[currentIndex].videoListView.setAnimation(null);
                orderBar.setDisplayBtnEnable(true);
                break;
            case 1:
                pageItems[currentIndex].videoGridView.setAnimation(null);
                orderBar.setDisplayBtnEnable(true);
                break;
        }
    }

    /**
     * Returns -1 when there are no channels, the index of the first channel whose type equals
     * channelType, and 0 otherwise. With types "movie" and "tv", "tv" gives 1 while "anime" or
     * null gives 0, so an unknown saved type falls back to the first channel.
     */
    static int findChannelIndex(ApiChannels channelList, String channelType) {
        if (channelList == null || channelList.channels == null) {
            return -1;
        }
        if (channelList.channels.length <= 0) {
            return -1;
        }
        if (channelType != null) {

            for (int i = 0; i < channelList.channels.length; i++) {
                if (channelType.equals(channelList.channels[i].type)) {
                    return i;
                }
            }
        }
        return 0;
    }

    /**
     * Order matters here. Adapters must exist before the pager adapter is notified and before
     * applyAdStyle and refreshChannel index into them. channelType is overwritten with the found
     * channel's type so a fallback to page 0 is remembered. With no channels currentIndex is -1,
     * and the later calls return early or style nothing.
     */
    private void loadChannels() {

        channelList = MainApi.getChannels(this);
        currentIndex = findChannelIndex(channelList, channelType);
        if (currentIndex >= 0) {
            channelType = channelList.channels[currentIndex].type;
        }
        categoryBar.setChannels(channelList);
        categoryBar.setSelectedChannel(currentIndex, false);
        createAdapters();
        pagerListener.notifyDataSetChanged();
        viewPager.setCurrentItem(currentIndex);
        applyAdStyle(currentIndex);
        refreshChannel(currentIndex);
    }

    /**
     * Hides the other mode's view on the current page first, so its adapter is detached before the
     * requested view is shown and all adapters are rebuilt.
     */
    final void switchView(int mode) {

        switch (mode) {
            case 0:
                hideView(1);
                showViewWithAnim(0);
                break;
            case 1:
                hideView(0);
                showViewWithAnim(1);
                break;
            default:
                break;
        }
    }

    /**
     * Listener objects built at field initialization, before onCreate, each holding this activity.
     * cancelListener serves dialog 0, and pageChangeListener is set on the pager and also called
     * directly by dispatchPageSelected.
     */
    DialogInterface.OnCancelListener cancelListener = new ChannelsCancelListener(this);
    private ViewPager.OnPageChangeListener pageChangeListener = new ChannelPageChangeListener(this);

    /**
     * This is the pager adapter, despite its name. loadChannels notifies it after the page arrays
     * are rebuilt.
     */
    private PagerAdapter pagerListener = new ChannelsPagerAdapter(this);

    AbsListView.OnScrollListener filterScrollListener = new FilterScrollListener(this);
    private TabSelectListener tabSelectListener = new ChannelTabSelectListener(this);

    private ChannelOrderListener orderListener = new ChannelFilterListener(this);

    /**
     * Allocates pageItems, adapters and channelAdapters sized to the channel count, leaving
     * pageItems empty for the pages to fill. Grid mode gets plain grid adapters. List mode gets
     * list adapters, each wrapped in an InsertedAdAdapter when ads apply. With no channels
     * pageItems becomes null and the other two arrays are left as they were.
     */
    private void createAdapters() {

        pageItems = null;
        if (channelList == null || channelList.channels == null) {
            return;
        }

        final int channelCount = channelList.channels.length;
        pageItems = new ChannelPagerItemView[channelCount];
        adapters = new BaseAdapter[channelCount];
        channelAdapters = new ChannelAdapterBase[channelCount];

        // Reads the display mode the order bar already holds, which onCreate sets from the saved
        // toplist style before loadChannels runs.
        if (orderBar.displayMode == 1) {
            for (int i = 0; i < channelCount; i++) {
                channelAdapters[i] = new ChannelGridAdapter(this, this);
                adapters[i] = channelAdapters[i];
            }
            applyAdStyle(currentIndex);
        } else {

            // Ads are inserted only when the user is not VIP, a native channel ad id is set and
            // its position is 0 or more. These values are read once for all pages.
            boolean isVip = AppPrefs.isVipActive(this);
            String channelNativeAdId = AppPrefs.getAdNativeChannelId(this);
            int channelNativePos = AppPrefs.getAdNativeChannelPos(this);
            for (int i = 0; i < channelCount; i++) {
                channelAdapters[i] = new ChannelListAdapter(this, this);
                if (!isVip && !TextUtils.isEmpty(channelNativeAdId) && channelNativePos >= 0) {
                    adapters[i] = new InsertedAdAdapter(this, channelAdapters[i], "channel", "", channelList.channels[i].name, itemHeight, -1);
                    ((InsertedAdAdapter) adapters[i]).listener = new ChannelsWebListener(this);
                } else {
                    adapters[i] = channelAdapters[i];
                }
            }
            applyAdStyle(currentIndex);
        }
    }

    /**
     * Replaces every page's adapters for a new display mode, building each new adapter from the
     * old one at the same index. Pages other than the current one swap view visibility here and
     * detach the old view's adapter. The current page's visibility is left to hideView and
     * showViewWithAnim. It expects pageItems to be allocated along with channelAdapters, as
     * createAdapters does.
     */
    private void rebuildAdapters(int mode) {
        if (channelAdapters != null && channelAdapters.length > 0) {
            int pageCount = channelAdapters.length;
            // The old array is kept so each new adapter can be built from its predecessor before
            // the fields are replaced.
            ChannelAdapterBase[] tempAdapters = channelAdapters;
            adapters = new BaseAdapter[pageCount];
            channelAdapters = new ChannelAdapterBase[pageCount];
            if (mode == 1) {
                for (int i = 0; i < pageCount; i++) {
                    channelAdapters[i] = new ChannelGridAdapter(this, tempAdapters[i]);
                    adapters[i] = channelAdapters[i];
                    if (pageItems[i] != null) {
                        if (i != currentIndex) {
                            pageItems[i].videoListView.setVisibility(View.GONE);
                            pageItems[i].videoListView.setAdapter(null);
                            pageItems[i].videoGridView.setVisibility(View.VISIBLE);
                        }
                        pageItems[i].videoGridView.setAdapter(adapters[i]);
                    }
                }
                applyAdStyle(currentIndex);
            } else {
                boolean isVip = AppPrefs.isVipActive(this);
                String channelNativeAdId = AppPrefs.getAdNativeChannelId(this);
                int channelNativePos = AppPrefs.getAdNativeChannelPos(this);
                for (int i = 0; i < pageCount; i++) {
                    channelAdapters[i] = new ChannelListAdapter(this, tempAdapters[i]);
                    if (!isVip && !TextUtils.isEmpty(channelNativeAdId) && channelNativePos >= 0) {
                        adapters[i] = new InsertedAdAdapter(this, channelAdapters[i], "channel", "", channelList.channels[i].name, itemHeight, -1);
                        ((InsertedAdAdapter) adapters[i]).listener = new ChannelsWebListener(this);
                    } else {
                        adapters[i] = channelAdapters[i];
                    }
                    if (pageItems[i] != null) {
                        if (i != currentIndex) {
                            pageItems[i].videoGridView.setVisibility(View.GONE);
                            pageItems[i].videoGridView.setAdapter(null);
                            pageItems[i].videoListView.setVisibility(View.VISIBLE);
                        }
                        pageItems[i].videoListView.setAdapter(adapters[i]);
                    }
                }
                applyAdStyle(currentIndex);
            }
        }
    }

    /**
     * Hides the given mode's view on the current page, detaches its adapter and drops its
     * animation. Other modes and missing pages do nothing.
     */
    final void hideView(int mode) {
        if (pageItems == null || currentIndex < 0 || currentIndex >= pageItems.length || pageItems[currentIndex] == null) {
            return;
        }
        switch (mode) {
            case 0:
                pageItems[currentIndex].videoListView.setVisibility(View.GONE);
                pageItems[currentIndex].videoListView.setAdapter(null);
                pageItems[currentIndex].videoListView.setAnimation(null);
                break;
            case 1:
                pageItems[currentIndex].videoGridView.setVisibility(View.GONE);
                pageItems[currentIndex].videoGridView.setAdapter(null);
                pageItems[currentIndex].videoGridView.setAnimation(null);
                break;
        }
    }

    /**
     * Builds one popup column, where 0 is year, 1 is area and 2 is tag, with a row for "all"
     * followed by one row per filter value. Each row's id is its row index so the click listener
     * can map it back. The row at the saved index is highlighted, loses its touch feedback and is
     * registered as the listener's selected tab. For three areas with areaIndex 2, four rows
     * appear and the second area is selected. Any other column number gives an empty, untitled
     * column.
     */
    @SuppressLint("InflateParams")
    private View buildFilterColumn(int column, BaseTabClickListener listener) {
        FilterListLayout columns = new FilterListLayout(this, this);
        TextView title = columns.nameView;
        LinearLayout items = columns.filterList;

        FilterItem[] data = null;

        int selectIndex = 0;

        switch (column) {
            case 0:
                title.setText(R.string.filter_year);
                data = yearFilters;
                selectIndex = yearIndex;
                break;
            case 1:
                title.setText(R.string.filter_area);
                data = areaFilters;
                selectIndex = areaIndex;
                break;
            case 2:
                title.setText(R.string.filter_tag);
                data = tagFilters;
                selectIndex = tagIndex;
                break;
        }

        if (data != null) {
            // first entry is "all"
            final int totalItem = data.length + 1;

            for (int i = 0; i < totalItem; i++) {
                LayoutInflater inflater = LayoutInflater.from(this);

                TextView txtView = (TextView) inflater.inflate(R.layout.filter_text_item, null);
                txtView.setTextColor(filterTextColor);
                if (i == 0) {
                    txtView.setText(R.string.filter_all);
                } else {
                    txtView.setText(data[i - 1].value);
                }

                // Every row gets the touch feedback first; the selected row has it removed again
                // below.
                txtView.setOnTouchListener(filterTouchListener);
                if (i == selectIndex) {
                    txtView.setSelected(true);
                    txtView.setTextColor(filterSelectedColor);
                    txtView.setOnTouchListener(null);
                    listener.setSelectedTab(txtView);
                }

                txtView.setId(i);
                txtView.setOnClickListener(listener);
                items.addView(txtView);
            }
        }

        columns.updateBackground();
        return columns;
    }

    AdapterView.OnItemClickListener filterItemClickListener = new FilterItemClickListener(this);

    /**
     * Fills the grid_rate string with the rating to one decimal, so 7.96 shows as "8.0".
     */
    String formatRate(float rate) {
        return getResources().getString(R.string.grid_rate, rateFormat.format(rate));
    }

    private boolean isFilterShowing() {
        return filterPopup != null && filterPopup.isShowing();
    }

    /**
     * Handles messages 22 and 23 for the current channelType. On success the arrays are reloaded
     * from FilterCache. If the loading popup is showing, it is dismissed and reopened with
     * columns; otherwise the popup is dropped and rebuilt with columns but not shown. A null cache
     * result changes nothing. hasFilters is not set here, yet a later toggleFilter still shows the
     * built columns, because the loading path keeps an existing popup. On failure the loading
     * popup switches to its error view.
     */
    private void onFilterResult(boolean success) {
        if (success) {
            FilterItem[][] filters = FilterCache.getFilters(this, channelType);
            if (filters != null) {
                yearFilters = filters[0];
                areaFilters = filters[1];
                tagFilters = filters[2];
                if (isFilterShowing()) {
                    filterPopup.dismiss();
                    filterPopup = null;
                    openFilter(orderBar.filterButton, false);
                } else {
                    // Builds the popup with columns but does not show it; a loading popup closed
                    // before the answer is dropped first.
                    filterPopup = null;
                    populateFilters(orderBar.filterButton);
                }
            }
        } else {
            showFilterError(orderBar.filterButton);
        }
    }

    /**
     * Loads the filters for the given type from FilterCache, or clears all three arrays and
     * hasFilters when none are cached.
     */
    void loadFilters(String channelType) {
        FilterItem[][] filters = FilterCache.getFilters(this, channelType);

        if (filters != null) {
            hasFilters = true;
            yearFilters = filters[0];
            areaFilters = filters[1];
            tagFilters = filters[2];
        } else {
            hasFilters = false;
            yearFilters = null;
            areaFilters = null;
            tagFilters = null;
        }
    }

    /**
     * Builds, but does not show, a popup holding only the loading view with its error part hidden.
     * It does nothing when a popup already exists.
     */
    private void showFilterLoading(View anchor) {
        if (filterPopup == null) {
            createFilterPopup(anchor);
            loadingLayout = new FilterLoadingLayout(this, this.getApplicationContext());
            loadingLayout.errorView.setVisibility(View.GONE);
            filterPopup.addFilterView(loadingLayout);
        }
    }

    /**
     * Ensures a popup exists. Only if it is the loading form does it swap the spinner for the
     * error view and make the layout clickable with loadListener.
     */
    private void showFilterError(View anchor) {
        showFilterLoading(anchor);
        if (loadingLayout != null) {
            loadingLayout.loadingView.setVisibility(View.GONE);
            loadingLayout.errorView.setVisibility(View.VISIBLE);
            loadingLayout.setOnClickListener(loadListener);
            loadingLayout.invalidate();
        }
    }

    /**
     * Anchors the popup at the anchor's bounds in window coordinates: an anchor at (40, 100) sized
     * 60 by 30 gives Rect(40, 100, 100, 130).
     */
    private void createFilterPopup(View anchor) {
        int[] xy = new int[2];
        anchor.getLocationInWindow(xy);
        Rect location = new Rect(xy[0], xy[1], xy[0] + anchor.getWidth(), xy[1] + anchor.getHeight());
        filterPopup = new FilterPopupWindow(this, this, anchor, location);
    }

    /**
     * Both builders leave filterPopup non-null, so it can be shown right after. The filter button
     * is marked selected whenever the popup opens.
     */
    private void openFilter(View anchor, boolean loading) {
        if (loading) {
            showFilterLoading(anchor);
        } else {
            populateFilters(anchor);
        }
        orderBar.setFilterBtnSelected(true);
        filterPopup.show();
    }

    /**
     * Builds a popup with one column per non-null filter array, each with its own click listener
     * class, and does nothing if a popup already exists. loadingLayout is cleared because this
     * popup has no loading view.
     */
    private void populateFilters(View anchor) {
        if (filterPopup == null) {
            createFilterPopup(anchor);
            loadingLayout = null;

            if (yearFilters != null) {
                filterPopup.addFilterView(buildFilterColumn(0, new ChannelSubTabClickListener(this)));
            }

            if (areaFilters != null) {
                filterPopup.addFilterView(buildFilterColumn(1, new ChannelTabClickListener(this)));
            }
            if (tagFilters != null) {
                filterPopup.addFilterView(buildFilterColumn(2, new ChannelTagTabClickListener(this)));
            }
        }
    }

    View.OnCreateContextMenuListener contextMenuListener = new ChannelsContextMenuListener(this);

    /**
     * True when both are null or both are equal; ("a", null) and (null, "a") both give false.
     */
    static boolean equalsNullSafe(String a, String b) {
        return (a == null && b == null) || (a != null && a.equals(b));
    }

    void toggleFilter(View anchor) {

        // Without loaded filters the loading form is requested, but an already built popup is
        // shown as it is.
        boolean loading = !hasFilters;
        openFilter(anchor, loading);
    }

    View.OnClickListener itemClickListener = new ChannelsItemClickListener(this);

    View.OnClickListener refreshListener = new ChannelsRefreshListener(this);

    /**
     * A detail redirect is played through playVideo rather than opened. Otherwise a cached item
     * opens its detail page at once, while an uncached one shows dialog 0, records pendingAction 2
     * and starts a bind task for its id.
     */
    void openDetail(VideoInfo v) {
        if (v == null) {
            return;
        }
        if (v.detailRedirect != null) {
            playVideo(v.detailRedirect);
        } else {
            VideoInfo info = ItemCacheManager.getCached(v.videoId);
            if (info != null) {
                VideoUtils.openVideoDetail(this, info);
            } else {
                setPendingDialog(0);
                pendingVideo = v;
                pendingAction = 2;
                TaskFactory.createVideoBindTask(this, v.videoId);
            }
        }
    }

    /**
     * Follows playRedirect links until it reaches a video without one. That video is played from
     * the cache, or, when uncached, dialog 0 is shown, pendingAction 1 is recorded and a bind task
     * is started.
     */
    private void playVideo(VideoInfo v) {
        if (v == null) {
            return;
        }
        if (v.playRedirect != null) {
            playVideo(v.playRedirect);
        } else {
            VideoInfo info = ItemCacheManager.getCached(v.videoId);
            if (info != null) {
                VideoUtils.playVideo(this, info);
            } else {
                setPendingDialog(0);
                pendingVideo = v;
                pendingAction = 1;
                TaskFactory.createVideoBindTask(this, v.videoId);
            }
        }
    }

    /**
     * Saves the cached item as a favorite, syncs favorites only when a session token exists, and
     * confirms with a toast. An uncached item records pendingAction 3 and starts a bind task
     * instead.
     */
    private void addFavorite(VideoInfo v) {
        if (v == null) {
            return;
        }
        VideoInfo info = ItemCacheManager.getCached(v.videoId);
        if (info != null) {
            VideoDao.saveVideo(info);
            if (UserSession.getToken((Context) this) != null) {
                UpdateHelper.syncFavorites(this);
            }
            Toast.makeText(this, R.string.favorite_add_one, Toast.LENGTH_SHORT).show();
        } else {
            setPendingDialog(0);
            pendingVideo = v;
            pendingAction = 3;
            TaskFactory.createVideoBindTask(this, v.videoId);
        }
    }

    private View.OnClickListener loadListener = new ChannelsLoadListener(this);

    ImageCallback imageCallback = new ChannelsImageCallback(this);

    /**
     * False only while dispatchPageSelected makes its direct onPageSelected calls.
     */
    boolean pageSelectEnabled = true;

    /**
     * Calls onPageSelected for both neighbours of currentIndex. From page 0 up to the
     * second-to-last page the right neighbour comes first; on the last page the left one does.
     * With five channels, page 2 gives 3 then 1, and page 4 gives 3 then 5. Indexes past either
     * end are passed on as they are.
     */
    final void dispatchPageSelected() {
        pageSelectEnabled = false;

        // Because of short-circuit evaluation, channelList is read only when currentIndex is
        // neither -1 nor 0.
        if ((currentIndex != -1) && (currentIndex == 0 || currentIndex <= channelList.channels.length - 2)) {
            pageChangeListener.onPageSelected(currentIndex + 1);
            pageChangeListener.onPageSelected(currentIndex - 1);
        } else {
            pageChangeListener.onPageSelected(currentIndex - 1);
            pageChangeListener.onPageSelected(currentIndex + 1);
        }

        pageSelectEnabled = true;

    }

    /**
     * Clears the selection back to "all" for every column, marks filters as not loaded and drops
     * the popup built from them.
     */
    final void resetFilters() {
        // reset filter selection

        year = -1;
        // These fields are static, so the reset is seen by every instance.
        area = null;
        tag = null;
        tagIndex = 0;
        yearIndex = 0;
        areaIndex = 0;
        hasFilters = false;
        filterPopup = null;
    }

    /**
     * Message codes 20 and 21 report a channel load for the page in arg1, and 22 and 23 a filter
     * load. Other codes are ignored.
     */
    @Override
    protected void handleMessage(Message msg) {
        switch (msg.what) {
            case 20:
                updateChannel(true, msg.arg1);
                break;
            case 21:
                updateChannel(false, msg.arg1);
                // After a failed load, the network analysis dialog may open for the current
                // channel with the same order, year, area and tag the cache query used.
                if (NetAnalysisDialog.shouldAutoShow() && channelList != null && channelList.channels != null && currentIndex >= 0) {
                    NetAnalysisDialog.showDialog(this, channelList.channels[currentIndex].type, order - 1, year, -1, tag, area);
                }
                break;
            case 22:
                onFilterResult(true);
                break;
            case 23:
                onFilterResult(false);
                break;
            default:
                break;
        }
    }

    final void applyAdStyle(int index) {
        // Only ad wrappers are styled. The day skin uses the white layout ids with style code 2,
        // the night skin the black ids with 1. Without channels (index -1) nothing is styled.
        if (index >= 0 && adapters[index] instanceof InsertedAdAdapter) {
            // The map gives the wrapper its layout and the ids of its title, description, image,
            // icon and download views. adapters must already be built whenever index is 0 or more.
            HashMap<String, Integer> style = new HashMap<String, Integer>();
            if (AppPrefs.isDaySkin(this)) {
                style.put("layout_id", R.layout.ad2_list_item_white);
                style.put("title_id", R.id.native_title_white);
                style.put("desc_id", R.id.native_text_white);
                style.put("image_id", R.id.native_main_image_white);
                style.put("icon_id", R.id.native_icon_image_white);
                style.put("download_id", R.id.native_cta_white);
                ((InsertedAdAdapter) adapters[index]).setStyle(R.color.native_type_desc_light, R.drawable.native_ad_bg_ligth, R.color.native_download_text_color_white, R.color.native_download_text_color_white, 2, style);
            } else {
                style.put("layout_id", R.layout.ad2_list_item_black);
                style.put("title_id", R.id.native_title_black);
                style.put("desc_id", R.id.native_text_black);
                style.put("image_id", R.id.native_main_image_black);
                style.put("icon_id", R.id.native_icon_image_black);
                style.put("download_id", R.id.native_cta_black);
                ((InsertedAdAdapter) adapters[index]).setStyle(R.color.native_type_desc_dark, R.drawable.native_ad_bg_dark, R.color.native_download_text_color_black, R.color.native_download_text_color_black, 1, style);
            }
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Every key event goes to handleBackKey and its result is returned; super.dispatchKeyEvent
        // is not called here.
        return handleBackKey(event);
    }

    @Override
    protected Dialog createLoadingDialog(int id) {
        // Dialog 0 is the cancelable "loading video data" dialog shown while a bind task runs, and
        // it is cancelled through cancelListener. Other ids go to the base class.
        switch (id) {
            case 0:
                return createDialog(R.string.loading_video_data, true, cancelListener);
            default:
                return super.createLoadingDialog(id);
        }
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // Menu items act on pendingVideo: 1 plays it, 2 adds it as a favorite, and 3 soft-deletes
        // it from favorites and syncs when signed in. With no pending video the event is not
        // handled.
        if (pendingVideo != null) {
            switch (item.getItemId()) {
                case 1:
                    playVideo(pendingVideo);
                    return true;
                case 2:
                    addFavorite(pendingVideo);
                    return true;
                case 3:
                    VideoDao.softDeleteVideo(this, pendingVideo);
                    if (UserSession.getToken((Context) this) != null) {
                        UpdateHelper.syncFavorites(this);
                    }
                    Toast.makeText(this, R.string.favorite_del_one, Toast.LENGTH_SHORT).show();
                    return true;
                default:
                    return super.onContextItemSelected(item);
            }
        } else {
            return false;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The receiver is registered right after super.onCreate so the cache and video info
        // broadcasts reach this instance.
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.sysato.phone.intent.action.get_video_cache");
        filter.addAction("com.sysato.phone.intent.action.get_filter_cache");
        filter.addAction("com.sysato.phone.intent.action.get_video_info");
        registerReceiver(channelsReceiver, filter);

        String newChannelType = null;
        int newChannelOrder = -1;

        Bundle p = getIntent().getExtras();

        if (p != null) {
            newChannelType = p.getString("type");
            // The order extra is shifted up by one. A missing extra defaults to 4, giving 5, which
            // fails the range check below, so the saved type and order are used. An extra of 2
            // gives order 3, and the cache is then queried with 2.
            newChannelOrder = p.getInt("order", 4) + 1;
        }

        // Intent values are used, and saved, only when a type is given and the shifted order is
        // between 0 and 3.
        if ((newChannelType != null) && (newChannelOrder >= 0) && (newChannelOrder < 4)) {
            channelType = newChannelType;
            AppPrefs.setLastChannelType(this, newChannelType);
            order = newChannelOrder;
            AppPrefs.setLastChannelOrder(this, newChannelOrder);
        } else {
            channelType = AppPrefs.getLastChannelType(this);
            order = AppPrefs.getLastChannelOrder(this);
        }
        currentIndex = -1;
        AppPrefs.setStartActivity(this, 1);
        refreshPending = true;
        // The skin theme must be set before setContentView so the layout and the theme attributes
        // resolved below take its values.
        if (AppPrefs.isDaySkin(this)) {
            setTheme(R.style.channel_white_skin_theme);
        } else {
            setTheme(R.style.channel_black_skin_theme);
        }
        setContentView(R.layout.activity_channels);
        filterTextColor = getResources().getColor(ViewUtils.resolveThemeAttr(this, R.attr.channel_filter_default_cl));
        filterSelectedColor = getResources().getColor(ViewUtils.resolveThemeAttr(this, R.attr.channel_order_hl_cl));
        filterTouchListener = ViewUtils.createTouchListener(filterTextColor, filterSelectedColor);

        // calculate height of list item
        VideoListItemView v = new VideoListItemView(this);
        // An unspecified measure spec lets the row take its natural height.
        int measureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        v.measure(measureSpec, measureSpec);
        itemHeight = v.getMeasuredHeight();

        categoryBar = (CategoryBar) findViewById(R.id.category_bar);
        categoryBar.setOnTabSelectListener(tabSelectListener);
        orderBar = (ChannelOrderBar) findViewById(R.id.channel_order_bar);
        orderBar.setOrderListener(orderListener);

        dockBar = (DockBar) findViewById(R.id.channel_dock);
        dockBar.setCurrentDockItem(1);

        viewPager = (ViewPager) findViewById(R.id.video_view_pager);
        viewPager.setAdapter(pagerListener);
        viewPager.setOnPageChangeListener(pageChangeListener);
        orderBar.setOrder(order);
        // The display mode must be set before loadChannels, because createAdapters picks grid or
        // list adapters from it.
        if (AppPrefs.getToplistStyle(this) == 1) {
            orderBar.setDisplayMode(1);
        } else {
            orderBar.setDisplayMode(0);
        }
        loadChannels();
    }

    @Override
    public void onDestroy() {

        // Saves the scroll state of the current page's visible view, then detaches the adapters
        // from every page. The receiver is unregistered before the base class tears down.
        if ((pageItems != null) && (currentIndex >= 0)) {
            if (pageItems[currentIndex] != null) {
                if (orderBar.displayMode == 1) {
                    savedPosition = pageItems[currentIndex].videoGridView.getFirstVisiblePosition();
                    View v = pageItems[currentIndex].videoGridView.getChildAt(0);
                    if (v != null) {
                        savedTop = v.getTop();
                    }
                } else if (orderBar.displayMode == 0) {
                    savedPosition = pageItems[currentIndex].videoListView.getFirstVisiblePosition();
                    View v = pageItems[currentIndex].videoListView.getChildAt(0);
                    if (v != null) {
                        savedTop = v.getTop();
                    }
                }
            }

            for (ChannelPagerItemView item : pageItems) {
                if (item != null) {
                    item.videoGridView.setAdapter(null);
                    item.videoListView.setAdapter(null);
                }
            }
        }

        unregisterSafely(channelsReceiver);
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Refreshes ads wrapper by wrapper in page order and stops at the first one whose
        // refreshAd returns true, so any wrappers after it are skipped. Plain adapters are passed
        // over.
        for (BaseAdapter adapter : adapters) {
            if (adapter instanceof InsertedAdAdapter) {
                if (((InsertedAdAdapter) adapter).refreshAd()) {
                    break;
                }
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Pauses ads the same way, stopping at the first wrapper whose pauseAd returns true.
        for (BaseAdapter adapter : adapters) {
            if (adapter instanceof InsertedAdAdapter) {
                if (((InsertedAdAdapter) adapter).pauseAd()) {
                    break;
                }
            }
        }
    }
}
