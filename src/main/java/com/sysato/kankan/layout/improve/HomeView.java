/*
 * Lays out the home screen by hand: a top bar with a title image and a right-aligned row of entry
 * buttons, a search bar, a refresh area holding a list and a scroller in one place, and a dock at
 * the bottom. Banner, hot items and extra views sit in the scroller's container until setAdapter
 * moves them into the list. History and cache always lead the entries; setIcLink adds one button
 * per link, wired to EntryIconCallback, EntryHoverCallback and EntryLinkClickListener.
 * measureContent derives sizes from the screen, onMeasure adds listHeight and sizes the children,
 * then layoutContent and onLayout place them.
 */
package com.sysato.kankan.layout.improve;

import android.content.Context;
import android.graphics.Rect;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;

import com.sysato.kankan.helper.ViewUtils;
import com.sysato.kankan.models.api.HomeDataModel;
import com.sysato.kankan.models.api.HomeIcLinkModel;
import com.sysato.kankan.view.BaseLayout;
import com.sysato.phone.R;
import com.bravovio.image.ImageLoader;

import java.util.ArrayList;

public class HomeView extends BaseLayout {

    private View topBackground;
    private ImageView titleImage;
    public SwipeRefreshLayout refreshLayout;
    private ListView listView;
    private int topBarWidth;
    private int topBarHeight;
    private int titleImageWidth;
    private int titleImageHeight;
    private int titleImageLeft;
    int entryHeight;
    int entryWidth;
    private int entryPaddingHorizontal;
    private int entryPaddingVertical;
    private int listWidth;
    private int listHeight;
    private int entrySpacing;
    private int sectionSpacing;
    private int entryRightInset;
    public PressableImageButton historyEntry;
    public PressableImageButton cacheEntry;
    private SearchView searchView;
    private Rect topBarRect;
    private Rect searchRect;
    private Rect titleImageRect;
    private Rect refreshRect;
    private Rect listRect;
    private Rect dockRect;
    private ScrollView scrollView;
    private LinearLayout container;
    private HotItemsView hotItemsView;
    /**
     * Entry buttons in placement order: index 0 is laid out rightmost and each later one to its
     * left; history and cache are always the first two.
     */
    private ArrayList<PressableImageButton> entries = new ArrayList<>();
    private ArrayList<Rect> entryRects = new ArrayList<>();
    /**
     * Only views added through addExtraView, so clearExtraViews can remove them without touching
     * the banner or hot items.
     */
    private ArrayList<View> extraViews = new ArrayList<>();
    public DockBar dockBar;
    public ViewPager bannerPager;
    public LinearLayout bannerIndicator;
    private int searchWidth;
    private int searchHeight;
    private int dockWidth;
    private int dockHeight;

    public HomeView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.layout_home, this);
        setBackgroundColor(getResources().getColor(ViewUtils.resolveThemeAttr(context, R.attr
                .home_top_bg_color)));

        topBackground = findViewById(R.id.homt_top_bg);
        titleImage = (ImageView) findViewById(R.id.home_titile);
        historyEntry = new PressableImageButton(this, context);
        historyEntry.setTouchRes(R.attr.home_history_rf, R.attr.home_history_hl_rf);
        entries.add(historyEntry);
        addView(historyEntry);
        cacheEntry = new PressableImageButton(this, context);
        cacheEntry.setTouchRes(R.attr.home_cache_rf, R.attr.home_cache_hl_rf);
        entries.add(cacheEntry);
        addView(cacheEntry);
        searchView = (SearchView) findViewById(R.id.home_search);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.home_swipe);
        listView = (ListView) findViewById(R.id.home_list);
        scrollView = (ScrollView) findViewById(R.id.home_scroller);
        container = (LinearLayout) findViewById(R.id.home_container);
        // Created before initBanner, which adds it to the container right after the banner.
        hotItemsView = new HotItemsView(getContext());
        initBanner();
        dockBar = (DockBar) findViewById(R.id.home_dock);
    }

    private void initBanner() {
        // ViewPagerContainer supplies both the pager and its indicator row; the whole banner goes
        // into the container ahead of the hot items.
        ViewPagerContainer bannerContainer = new ViewPagerContainer(this, context);
        bannerPager = bannerContainer.pager;
        bannerIndicator = bannerContainer.container;
        bannerContainer.setLayoutParams(new AbsListView.LayoutParams(
                MeasureSpec.makeMeasureSpec(screenWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec((int) (screenWidth / 2.46), MeasureSpec.EXACTLY)));
        container.addView(bannerContainer);
        container.addView(hotItemsView);
    }

    @Override
    public void measureContent() {
        // With screenWidth and viewWidth 720: titleImage 246x55, titleImageLeft 23,
        // entrySpacing 13.
        titleImageWidth = (int) (screenWidth / 2.92);
        titleImageHeight = (int) (titleImageWidth / 4.47);
        titleImageLeft = (int) ((screenWidth - screenWidth / 1.07) / 2);
        entrySpacing = (int) (viewWidth / 55.38);
        sectionSpacing = (int) (viewHeight/63.33);
        topBarWidth = viewWidth;
        topBarHeight = itemSpacing;
        searchWidth = screenWidth;
        searchHeight = screenHeight/16;
        entryHeight = topBarHeight;
        // Vertical padding centres an icon titleImageWidth / 5.12 tall (48 for a 246 title image)
        // in the top bar; with a 96-high bar, (96 - 48) / 2 = 24.
        entryPaddingVertical = (topBarHeight - (int) (titleImageWidth / 5.12))/2;
        // The icon box is that height divided by 0.916 in floating point and truncated once: 246 /
        // 5.12 / 0.916 gives 52.
        int entryWidthHeight = (int) (titleImageWidth / 5.12 / 0.916);
        // Four icon boxes plus one entrySpacing fill half the search width, and the rest is split
        // into eight paddings: (360 - 208 - 13) / 8 = 17, so entryWidth is 52 + 34 = 86.
        entryPaddingHorizontal = (searchWidth/2 - entryWidthHeight * 4 - entrySpacing)/8;
        entryWidth = entryWidthHeight + 2 * entryPaddingHorizontal;
        dockWidth = screenWidth;
        dockHeight = (int) (screenWidth / 6.72);
        listWidth = viewWidth;
        // With this inset the rightmost icon image, inside its padding, ends titleImageLeft +
        // screenWidth / 360 from the right edge: 23 + 2 - 17 = 8, so it mirrors the title image's
        // left margin within two pixels.
        entryRightInset = titleImageLeft + screenWidth / 360 - entryPaddingHorizontal;
    }

    public void addExtraView(View view) {
        extraViews.add(view);
        // Once setAdapter has run, the container is the list header, so extra views then appear
        // inside the list.
        container.addView(view);
    }

    /**
     * The banner, hot items and extra views move from the scroller into the list as its header,
     * so they scroll together with the sections that the adapter supplies.
     */
    public void setAdapter(BaseAdapter adapter) {
        ((ViewGroup) container.getParent()).removeView(container);
        // The move leaves the scroller empty, so it is hidden.
        scrollView.setVisibility(GONE);
        // The header is added before the adapter is set, the order older ListView versions
        // require.
        listView.addHeaderView(container);
        listView.setAdapter(adapter);
    }

    @Override
    public void layoutContent(boolean changed, int l, int t, int r, int b) {
        topBarRect.left = 0;
        topBarRect.right = topBarRect.left + topBarWidth;
        topBarRect.top = 0;
        topBarRect.bottom = topBarRect.top + topBarHeight;

        titleImageRect.left = titleImageLeft;
        titleImageRect.right = titleImageRect.left + titleImageWidth;
        // Centred vertically in the bar: a 55-high image in a 96-high bar gets top (96 - 55) / 2 =
        // 20.
        titleImageRect.top = (topBarHeight - titleImageHeight) / 2;
        titleImageRect.bottom = titleImageRect.top + titleImageHeight;

        searchRect.left = 0;
        searchRect.right = searchRect.left + searchWidth;
        searchRect.top = topBarRect.bottom;
        searchRect.bottom = searchRect.top + searchHeight;

        refreshRect.left = 0;
        refreshRect.right = refreshRect.left + listWidth;
        refreshRect.top = searchRect.bottom;
        refreshRect.bottom = refreshRect.top + listHeight;

        listRect.left = 0;
        listRect.right = listRect.left + listWidth;
        // listRect has refreshRect's size but starts at 0, and both the list and the scroller are
        // placed with it.
        listRect.top = 0;
        listRect.bottom = listRect.top + listHeight;

        dockRect.left = 0;
        dockRect.right = dockRect.left + dockWidth;
        // The dock is pinned to the bottom. The refresh area ends exactly at its top because
        // listHeight = viewHeight - dockHeight - searchHeight - topBarHeight.
        dockRect.top = viewHeight - dockHeight;
        dockRect.bottom = viewHeight;
    }

    public void clearExtraViews() {
        // Removes only the tracked extra views, then forgets them; the banner and hot items stay.
        for (View view : extraViews) {
            container.removeView(view);
        }
        extraViews.clear();
    }

    @Override
    public void createRects() {
        // Fixed rects are allocated once and reused; entry rects are rebuilt in onLayout because
        // setIcLink changes the entry count.
        topBarRect = new Rect();
        titleImageRect = new Rect();
        dockRect = new Rect();
        refreshRect = new Rect();
        listRect = new Rect();
        searchRect = new Rect();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        layoutChild(topBackground, topBarRect);
        layoutChild(titleImage, titleImageRect);
        layoutChild(searchView, searchRect);
        layoutChild(refreshLayout, refreshRect);
        layoutChild(listView, listRect);
        // List and scroller share one rect; after setAdapter the scroller is GONE and the list
        // shows the moved content.
        layoutChild(scrollView, listRect);
        layoutChild(dockBar, dockRect);

        // entry buttons are placed right to left along the top bar
        int click = entries.size();
        Rect cur;
        // Rebuilt from scratch each pass, so it holds exactly one rect per current entry.
        entryRects.clear();
        // With viewWidth 720, inset 8 and entryWidth 86, entry 0 spans 626 to 712 and entry 1
        // spans 540 to 626. Entries touch with no spacing; each is as wide as it was measured.
        for (int i = 0; i < click; i++) {
            cur = new Rect();
            if (i == 0) {
                cur.right = viewWidth - entryRightInset;
            }else {
                cur.right = entryRects.get(i - 1).left;
            }

            cur.left = cur.right - entries.get(i).getMeasuredWidth();
            cur.top = 0;
            cur.bottom = entryHeight;
            entryRects.add(cur);
        }
        for (int i = 0; i < click; i++) {
            layoutChild(entries.get(i), entryRects.get(i));
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        for (PressableImageButton entry : entries) {
            // Padding is reapplied each pass, so buttons added by setIcLink get it before their
            // first measure.
            entry.setPadding(entryPaddingHorizontal, entryPaddingVertical, entryPaddingHorizontal, entryPaddingVertical);
            // History and cache show a word: their image keeps its shape at the icon's height.
            measureExactly(entry, entry != historyEntry && entry != cacheEntry ? entryWidth : entryPaddingHorizontal * 2
                    + entry.getDrawable().getIntrinsicWidth() * (entryHeight - entryPaddingVertical * 2) / entry.getDrawable().getIntrinsicHeight(), entryHeight);
        }
        measureExactly(topBackground, topBarWidth, topBarHeight);
        measureExactly(titleImage, titleImageWidth, topBarHeight);
        // listHeight is set here and read by layoutContent for refreshRect and listRect; on a 720
        // x 1280 view with a 96-high bar: 1280 - 107 - 80 - 96 = 997.
        listHeight = viewHeight - dockHeight - searchHeight - topBarHeight;
        measureExactly(listView, listWidth, listHeight);
        measureExactly(scrollView, listWidth, listHeight);
        measureExactly(refreshLayout, listWidth, listHeight);
        measureExactly(dockBar, dockWidth, dockHeight);
        measureExactly(searchView, searchWidth, searchHeight);

        setMeasuredDimension(viewWidth, viewHeight);
    }

    public void setCurrentDockItem(int activity) {
        dockBar.setCurrentDockItem(activity);
    }

    public void setHotItemData(HomeDataModel.Item[] items) {
        // A null array leaves the hot items, and their hidden header, as they were; any array
        // shows the header, even an empty one.
        if (items != null) {
            hotItemsView.showHeader();
            hotItemsView.setData(items);
        }
    }

    public void setIcLink(HomeIcLinkModel.Link[] links) {
        // links must not be null. Every entry button is removed, then history and cache are
        // re-added first so they stay rightmost, and link buttons follow leftward in array order.
        int size = entries.size();
        for (int i = 0; i < size; i++) {
            removeView(entries.get(i));
        }
        entries.clear();
        entryRects.clear();
        entries.add(historyEntry);
        addView(historyEntry);
        entries.add(cacheEntry);
        addView(cacheEntry);
        for (HomeIcLinkModel.Link link: links) {
            PressableImageButton cur = new PressableImageButton(this, context);
            // Both images load through callbacks that set the button's normal and pressed bitmaps
            // when they arrive; a null bitmap leaves that one as it was.
            ImageLoader.load(link.imageDefault, new EntryIconCallback(this, cur));
            ImageLoader.load(link.imagePress, new EntryHoverCallback(this, cur));
            cur.setOnClickListener(new EntryLinkClickListener(this, link));
            entries.add(cur);
            addView(cur);
        }

    }
}
