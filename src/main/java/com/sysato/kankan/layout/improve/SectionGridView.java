/*
 * Shows one titled home section: a thin bar and a name label above at most two rows of
 * HomeVideoGridView, three videos per row. bindData rebuilds rows only when their count changes,
 * binds the videos that fill whole rows, sets the name and clears the measured, laidOut and
 * boundsLaidOut flags so the header is re-measured and re-placed, then calls refreshLayout.
 * Screen-based metrics and titleHeight are fixed on the first measureContent. refreshItems asks
 * every current row to load its images.
 */
package com.sysato.kankan.layout.improve;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.sysato.kankan.models.api.HomeDataModel;
import com.sysato.kankan.view.BaseLayout;
import com.sysato.phone.R;

import java.util.ArrayList;

public class SectionGridView extends BaseLayout {
    private View lineView;
    private TextView titleView;
    private Rect lineRect;
    private Rect titleRect;
    private int lineWidth;
    private int lineHeight;
    private int titleWidth;
    private int titleHeight;
    private int itemWidth;
    private int itemHeight;
    private int topOffset;
    private int gap;

    private int marginLeft;
    private int textGap;
    private int ascentOffset;

    private ArrayList<HomeVideoGridView> items = new ArrayList<>();

    /**
     * One rect per row; bindData caps rows at maxCol, two.
     */
    private Rect[] itemRects = new Rect[3];

    private boolean initialized = false;

    private boolean measured = false;

    private boolean laidOut = false;
    private boolean boundsLaidOut = false;

    private Context context;

    public SectionGridView(Context context) {
        super(context);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.item_home, this);
        lineView = findViewById(R.id.home_line);
        titleView = (TextView) findViewById(R.id.home_it_title);

        for (int i = 0; i < 3; i++) {
            itemRects[i] = new Rect();
        }
    }

    @Override
    public void measureContent() {
        // These metrics are computed on the first measure only; later screen changes, and text
        // changes other than the title width, are not picked up.
        if (!initialized) {
            marginLeft = (int) (screenWidth / 26.66);
            topOffset = screenWidth / 36;
            gap = screenWidth / 80;
            textGap = (int) (screenWidth / 55.38);
            lineWidth = screenWidth / 120;
            lineHeight = (int) (screenHeight / 31.64);
            float textSize = fitTextSize(titleView, lineHeight);
            titleView.setTextSize(textSize);
            measureUnspecified(titleView);
            titleHeight = titleView.getMeasuredHeight();
            // titleWidth is taken from the title text present at the first measure. bindData
            // measures it again when it sets a new name.
            titleWidth = titleView.getMeasuredWidth();
            Paint.FontMetrics fm = titleView.getPaint().getFontMetrics();
            // Example: a 48-high title with fm.top -44 and descent 10 gives ascentOffset 4 and
            // lineHeight 38; subtracting descent rather than HotItemsView's bottom makes the bar
            // longer whenever bottom exceeds descent.
            ascentOffset = titleHeight - Math.abs((int) fm.top);
            lineHeight = titleHeight - Math.abs((int) fm.descent);
            itemWidth = screenWidth;
            itemHeight = HomeVideoGridView.getCachedHeight(context);
            initialized = true;
        }
        // The height counts lineHeight, not titleHeight, and rows start at the bar's bottom.
        // Example: 32 + 9 + 20 = 61, plus rows * itemHeight, when ascentOffset is at most gap.
        viewHeight = lineHeight + Math.max(gap, ascentOffset) + topOffset + (items.size() * itemHeight);
    }

    /**
     * itemData must not be null; a null items array counts as zero videos and leaves no rows.
     */
    public void bindData(HomeDataModel.ItemData itemData) {
        int maxCol = 2;
        HomeDataModel.Item[] videos = itemData.items;
        int size = items.size();
        int nowItemNum = videos == null ? 0 : videos.length;
        // three videos per row, at most two rows
        int col = nowItemNum / 3;
        // Examples: 7 videos give two rows with 6 shown, 5 give one row with 3 shown, 2 give no
        // rows.
        col = col > maxCol ? maxCol : col;

        // Rows are rebuilt only when their count changes; otherwise the existing rows are rebound
        // in place.
        if (col != size) {
            for (HomeVideoGridView v : items) {
                removeView(v);
            }
            items.clear();

            for (int i = 0; i < col; i++) {
                HomeVideoGridView cur = new HomeVideoGridView(context);
                items.add(cur);
                addView(cur);
            }
        }
        // Videos beyond the full rows are ignored. Video i goes to row i / 3 and is passed its index i.
        if (nowItemNum > col * 3) nowItemNum = col * 3;
        for (int i = 0; i < nowItemNum; i++) {
            items.get(i / 3).bindItem(videos[i], i);
        }

        titleView.setText(itemData.name);
        // The new name is measured here because measureContent only takes the width on its first
        // pass; titleHeight is not remeasured.
        measureUnspecified(titleView);
        titleWidth = titleView.getMeasuredWidth();
        // Clearing the flags makes the next onMeasure size the title with the new width and makes
        // layoutContent and onLayout recompute and place the header again.
        measured = false;
        laidOut = false;
        boundsLaidOut = false;
        refreshLayout();
    }

    @Override
    public void layoutContent(boolean changed, int l, int t, int r, int b) {
        if (!laidOut) {
            lineRect.left = marginLeft;
            lineRect.right = lineRect.left +  lineWidth;
            titleRect.left = lineRect.right + textGap;
            titleRect.right = titleRect.left + titleWidth;
            titleRect.top = topOffset;
            titleRect.bottom = titleRect.top + titleHeight;
            lineRect.top = topOffset + ascentOffset;
            lineRect.bottom = lineRect.top + lineHeight;
            laidOut = true;
        }
        // Bounded by itemRects' three slots; bindData never makes more than two rows.
        for (int i = 0; i < items.size() && i < 3; i++) {
            itemRects[i].left = 0;
            itemRects[i].right = itemRects[i].left + itemWidth;
            // Rows start at the bar's bottom, not the title's: with topOffset 20, ascentOffset 4
            // and lineHeight 38 the first row begins at 62.
            itemRects[i].top = lineRect.bottom + i * itemHeight;
            itemRects[i].bottom = itemRects[i].top + itemHeight;
        }
    }

    public void refreshItems() {
        // Does nothing when no row exists; otherwise each row loads its own images.
        for (int i = 0; i < items.size(); i++) {
            items.get(i).loadImages();
        }
    }

    @Override
    public void createRects() {
        // Header rects only; the row rects are made in the constructor.
        lineRect = new Rect();
        titleRect = new Rect();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Header children are laid out once per bound name; rows are laid out every pass because
        // bindData can replace them.
        if (!boundsLaidOut) {
            layoutChild(lineView, lineRect);
            layoutChild(titleView, titleRect);
            boundsLaidOut = true;
        }
        for (int i = 0; i < items.size() && i < 3; i++) {
            layoutChild(items.get(i), itemRects[i]);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Header sizing runs on the first measure and again after each bindData.
        if (!measured) {
            measureExactly(lineView, lineWidth, lineHeight);
            measureExactly(titleView, titleWidth, titleHeight);
            measured = true;
        }

        for (int i = 0; i < items.size(); i++) {
            measureExactly(items.get(i), itemWidth, itemHeight);
        }
        // Width is screenWidth, whatever the parent's spec.
        setMeasuredDimension(screenWidth, viewHeight);
    }
}
