/*
 * Shows search recommendations as a titled block: up to three large ranked entries in one row,
 * then any remaining entries as smaller ranked items in two columns. A loading header and an error
 * footer share the top of the view and are switched by visibility. bindData rebuilds the item
 * views and their rects from a SearchRecommendModel and calls refreshLayout. measureContent
 * computes sizes and the total height, layoutContent fills the rects, and onMeasure and onLayout
 * apply them.
 */
package com.sysato.kankan.layout.improve;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.sysato.kankan.AppPrefs;
import com.sysato.kankan.models.api.SearchRecommendModel;
import com.sysato.kankan.view.BaseLayout;
import com.sysato.kankan.view.item.ActionItemView;
import com.sysato.kankan.view.item.LoadingItemView;
import com.sysato.phone.R;

public class SearchRecommendView extends BaseLayout {

    private View dividerView;
    private TextView titleView;
    private LoadingItemView header;
    private ActionItemView footer;

    /**
     * Built by bindData and null until a non-empty result is bound; every measure, layout and
     * height step checks for null before using them.
     */
    private SearchHottestItem[] rankItems;
    private SearchHotItem[] items;

    private Rect titleRect;
    private Rect headerRect;
    private Rect footerRect;

    private int headerWidth;
    private int headerHeight;

    private int footerWidth;
    private int footerHeight;

    private int titleWidth;
    private int titleHeight;

    private int rankWidth;
    private int rankHeight;

    private int itemWidth;
    private int itemHeight;

    private int margin;
    private int paddingX;
    private int gap;

    /**
     * Parallel to rankItems and items: one Rect per view at the same index.
     */
    private Rect[] rankItemRects;
    private Rect[] itemRects;

    private Rect iconRect;
    private int rankIconWidth;
    private int rankIconHeight;

    /**
     * Backgrounds for ranks one to three; bindData caps the rank items at three, so index i always
     * stays within this array.
     */
    private static final int[] rankBgs = new int[] {R.drawable.recommend_first_rank_bg, R.drawable.recommend_second_rank_bg,
        R.drawable.recommend_third_rank_bg};

    public SearchRecommendView(Context context) {

        this(context, null);
    }

    public SearchRecommendView(Context context, AttributeSet attrs) {

        super(context, attrs);

        LayoutInflater.from(context).inflate(R.layout.item_home, this);

        titleView = (TextView) findViewById(R.id.home_it_title);
        titleView.setText(R.string.search_recommend_title);
        titleView.setVisibility(GONE);

        dividerView = (View) findViewById(R.id.home_line);
        dividerView.setVisibility(GONE);

        // Skin type 0 gives header and footer the light theme and 1 the dark theme; any other
        // value leaves their default look.
        int skinType = AppPrefs.getSkinType(this.context);

        initHeader(skinType);
        initFooter(skinType);
    }

    private void initHeader(int skinType) {

        header = new LoadingItemView(context);
        if (skinType == 0) {

            header.applyLightTheme();
        } else if (skinType == 1) {

            header.applyDarkTheme();
        }

        addView(header);
    }

    private void initFooter(int skinType) {

        footer = new ActionItemView(context);

        if (skinType == 0) {

            footer.applyLightTheme();
        } else if (skinType == 1) {

            footer.applyDarkTheme();
        }
        footer.setVisibility(GONE);

        addView(footer);
    }

    private void computeRankSize() {

        rankIconWidth  = screenWidth / 120;
        // rankIconHeight also sets the title text size; a 1280-tall screen gives 1280 / 31.64 =
        // 40.
        rankIconHeight = (int) (screenHeight / 31.64);
    }

    private void measureTitle() {

        titleView.setTextSize(fitTextSize(titleView, rankIconHeight));
        measureUnspecified(titleView);
        titleWidth = titleView.getMeasuredWidth();
        titleHeight = titleView.getMeasuredHeight();
    }

    private void measureRankItems() {

        if (rankItems != null) {

            for (SearchHottestItem item : rankItems) {

                measureUnspecified(item);
            }

            // Every rank item is later measured at the first item's size, so the row is laid out
            // as equal cells.
            rankWidth = rankItems[0].getMeasuredWidth();
            rankHeight = rankItems[0].getMeasuredHeight();
        }
    }

    private void measureItems() {

        if (items != null) {

            for (SearchHotItem item : items) {
                measureUnspecified(item);
            }

            itemWidth = items[0].getMeasuredWidth();
            itemHeight = items[0].getMeasuredHeight();
        }
    }

    private void computeHeight() {

        if (rankItems != null) {

            // Height with results is 2m above the title, the title, 2m, the rank row, one row per
            // item pair, and 3m at the bottom. With margin 13, title 40, rank row 200 and five
            // items 50 tall, that is (5 + 1) / 2 = 3 rows, giving 40 + 26 + 26 + 200 + 3 * 63 + 39
            // = 520.
            viewHeight = titleHeight + margin * 2;

            if (rankItems != null) {

                viewHeight += margin * 2 + rankHeight;
            }

            if (items != null) {

                // two items per row
                viewHeight += (itemHeight + margin) * ((items.length + 1) / 2);
            }

            viewHeight += margin * 2 + margin;
        } else {

            // Without results, the height covers only the title, the header and 2m.
            viewHeight = margin * 2 + titleHeight + headerHeight;
        }
    }

    private void measureHeader() {

        headerWidth = screenWidth;
        measureUnspecified(header);

        // The header takes the footer's measured height, so measureFooter must run first.
        headerHeight = footerHeight;
    }

    private void measureFooter() {

        footerWidth = screenWidth;
        measureUnspecified(footer);
        footerHeight = footer.getMeasuredHeight();
    }

    private void layoutHeader() {

        headerRect.left = 0;
        headerRect.right = headerRect.left + headerWidth;
        headerRect.top = 0;
        headerRect.bottom = headerRect.top + headerHeight;
    }

    private void layoutFooter() {

        footerRect.left = 0;
        footerRect.right = footerRect.left + footerWidth;
        footerRect.top = 0;
        footerRect.bottom = footerRect.top + footerHeight;
    }

    private void layoutIcon() {

        iconRect.left = paddingX;
        iconRect.right = iconRect.left + rankIconWidth;
        iconRect.top = margin * 2;
        iconRect.bottom = iconRect.top + rankIconHeight;
    }

    private void layoutTitle() {

        titleRect.left = iconRect.right + gap;
        titleRect.right = titleRect.left + titleWidth;
        titleRect.top = margin * 2;
        titleRect.bottom = titleRect.top + titleHeight;
    }

    private void layoutRankItems() {

        if (rankItemRects != null) {

            int i = 0;
            for (Rect item : rankItemRects) {

                // Rank cells run left to right from paddingX, one gap apart, starting one margin
                // below the title.
                item.left = paddingX + (rankWidth + gap) * i;
                item.right = item.left + rankWidth;
                item.top = titleRect.bottom + margin;
                item.bottom = item.top + rankHeight;

                i++;
            }
        }
    }

    private void layoutItems() {

        if (itemRects != null) {

            int i = 0;
            for (Rect item : itemRects) {

                // Two columns: i % 2 picks the column and i >> 1 the row, so item 3 lands in
                // column 1, row 1. Plain items exist only past the third result, so
                // rankItemRects[0] is always present here.
                item.left = paddingX + (itemWidth + gap) * (i % 2);
                item.right = item.left + itemWidth;
                item.top = rankItemRects[0].bottom + margin * 2 + margin + (itemHeight + margin) * (i >> 1);
                item.bottom = item.top + itemHeight;

                i++;
            }
        }
    }

    @Override
    public void measureContent() {

        // computeRankSize goes first because measureTitle fits the title text to rankIconHeight.
        computeRankSize();

        measureTitle();

        measureRankItems();

        measureItems();

        measureFooter();

        measureHeader();

        // These are set after the child measurements but before computeHeight, which needs margin;
        // a 720-wide screen gives paddingX 27 and gap and margin 13.
        paddingX = (int) (screenWidth / 26.66);
        gap = (int) (screenWidth / 55.38);
        margin = gap;

        computeHeight();
    }

    public void setItemClickListener(OnClickListener listener) {

        // Only the footer receives this listener; items get the listener passed to bindData.
        footer.setOnClickListener(listener);
    }

    public void bindData(SearchRecommendModel result, OnClickListener listener) {

        header.setVisibility(GONE);

        // The items of an earlier bind go, so only this result's stay attached and measured.
        for (int i = getChildCount() - 1; i >= 0; i--) {
            if (getChildAt(i) instanceof SearchHottestItem || getChildAt(i) instanceof SearchHotItem) {
                removeViewAt(i);
            }
        }
        rankItems = null;
        rankItemRects = null;
        items = null;
        itemRects = null;

        // A null, missing or empty result shows the footer with the error text instead of items;
        // the title and divider keep whatever visibility they already have.
        if (result == null || result.items == null || result.items.length == 0) {

            footer.setVisibility(VISIBLE);
            footer.textView.setText(getResources().getString(R.string.search_error_tips));
        } else {

            titleView.setVisibility(VISIBLE);
            dividerView.setVisibility(VISIBLE);

            int length = Math.min(result.items.length, 3);
            rankItems = new SearchHottestItem[length];
            rankItemRects = new Rect[length];
            for (int i = 0; i < length; i++) {

                rankItems[i] = new SearchHottestItem(context);
                rankItems[i].setRankBg(rankBgs[i]);
                rankItems[i].setName(result.items[i].name);
                rankItems[i].setRank(i + 1);
                rankItems[i].loadCover(result.items[i].image);
                rankItems[i].setItemClickListener(listener);
                // The model entry is kept as the view tag, so the click listener can reach it
                // through the clicked view.
                rankItems[i].setTag(result.items[i]);

                addView(rankItems[i]);

                rankItemRects[i] = new Rect();
            }

            // Counts entries past the third; zero or less builds no plain items, leaving items and
            // itemRects null.
            length = result.items.length - 3;

            // Items beyond the first three are shown as plain ranked items.
            if (length > 0) {

                items = new SearchHotItem[length];
                itemRects = new Rect[length];
                for (int i = 3, j = 0; i < result.items.length; i++, j++) {

                    items[j] = new SearchHotItem(context);
                    items[j].setName(result.items[i].name);
                    items[j].setRank(j + 4); // full rank start from rankItems.length + 1.
                    items[j].setTag(result.items[i]);
                    items[j].setItemClickListener(listener);

                    addView(items[j]);

                    itemRects[j] = new Rect();
                }
            }
        }
        refreshLayout();
    }

    @Override
    public void layoutContent(boolean changed, int l, int t, int r, int b) {

        layoutIcon();

        layoutTitle();

        layoutRankItems();

        layoutItems();

        // Header and footer both sit at the top-left corner; only their visibility decides which
        // one shows.
        layoutHeader();

        layoutFooter();
    }

    public void showHeader() {

        header.setVisibility(VISIBLE);
    }

    public void hideFooter() {

        footer.setVisibility(GONE);
    }

    @Override
    public void createRects() {

        titleRect = new Rect();
        headerRect = new Rect();
        footerRect = new Rect();
        iconRect = new Rect();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {

        super.onLayout(changed, l, t, r, b);

        layoutChild(titleView, titleRect);

        layoutChild(header, headerRect);

        layoutChild(footer, footerRect);

        // The divider view is placed in iconRect, the rect at paddingX just left of the title.
        layoutChild(dividerView, iconRect);

        if (rankItems != null) {
            for (int i = 0; i < rankItems.length; i++) {
                layoutChild(rankItems[i], rankItemRects[i]);
            }
        }

        if (items != null) {
            for (int i = 0; i < items.length; i++) {
                layoutChild(items[i], itemRects[i]);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        measureExactly(titleView, titleWidth, titleHeight);

        measureExactly(header, headerWidth, headerHeight);

        measureExactly(footer, footerWidth, footerHeight);

        if (rankItems != null) {
            for (SearchHottestItem item : rankItems) {
                measureExactly(item, rankWidth, rankHeight);
            }
        }

        if (items != null) {
            for (SearchHotItem item : items) {
                measureExactly(item, itemWidth, itemHeight);
            }
        }

        // The width is always the screen width, whatever the parent's spec.
        setMeasuredDimension(screenWidth, viewHeight);
    }

}
