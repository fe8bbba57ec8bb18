/*
 * Shows the home screen's hot section: a thin bar and a title, both hidden until showHeader, above
 * at most two rows, each a HomeDoubleItemView holding two items. Screen-based metrics are computed
 * on the first measureContent only, and the bar and title are measured and placed once, guarded by
 * the initialized, measured, laidOut and boundsLaidOut flags, which nothing here clears. Rows are
 * measured and placed on every pass; setData replaces them and calls refreshLayout.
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

public class HotItemsView extends BaseLayout {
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

    private ArrayList<HomeDoubleItemView> items = new ArrayList<>();

    /**
     * One rect per row; setData never builds more than two rows.
     */
    private Rect[] itemRects = new Rect[2];

    private boolean initialized = false;

    private boolean measured = false;

    private boolean laidOut = false;
    private boolean boundsLaidOut = false;

    private Context context;

    public HotItemsView(Context context) {
        super(context);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.item_home, this);
        lineView = findViewById(R.id.home_line);
        titleView = (TextView) findViewById(R.id.home_it_title);
        titleView.setText(getResources().getString(R.string.home_hot));
        // The hidden header still takes its space, since viewHeight always counts titleHeight.
        lineView.setVisibility(GONE);
        titleView.setVisibility(GONE);
        for (int i = 0; i < 2; i++) {
            itemRects[i] = new Rect();
        }
    }

    @Override
    public void measureContent() {
        if (!initialized) {
            marginLeft = (int) (screenWidth / 26.66);
            // With screenWidth 720: marginLeft 27, topOffset 20, gap 9, textGap 13, bar width 6.
            // lineHeight starts as 1280 / 31.64 = 40 on a 1280-high screen and serves only as the
            // text-size target before it is replaced below.
            topOffset = screenWidth / 36;
            gap = screenWidth / 80;
            textGap = (int) (screenWidth / 55.38);
            lineWidth = screenWidth / 120;
            lineHeight = (int) (screenHeight / 31.64);
            float textSize = fitTextSize(titleView, lineHeight);
            titleView.setTextSize(textSize);
            measureUnspecified(titleView);
            titleHeight = titleView.getMeasuredHeight();
            titleWidth = titleView.getMeasuredWidth();
            Paint.FontMetrics fm = titleView.getPaint().getFontMetrics();
            // fm.top is negative, so its absolute value is used: a 48-high title with top -44
            // gives ascentOffset 4, and with bottom 11 the bar is 48 - 11 = 37 long.
            ascentOffset = titleHeight - Math.abs((int) fm.top);
            lineHeight = titleHeight - Math.abs((int) fm.bottom);
            itemWidth = screenWidth;
            itemHeight = HomeDoubleItemView.getCachedHeight(context);
            initialized = true;
        }
        // Recomputed on every measure so row changes from setData count. Rows start right under
        // the title, so gap stays as space at the bottom: 48 + 9 + 20 + 2 * 300 = 677, with rows
        // ending at 668.
        viewHeight = titleHeight + gap + topOffset + (items.size() * itemHeight);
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
        // The bound of two matches itemRects' length.
        for (int i = 0; i < items.size() && i < 2; i++) {
            itemRects[i].left = 0;
            itemRects[i].right = itemRects[i].left + itemWidth;
            itemRects[i].top = titleRect.bottom + i * itemHeight;
            itemRects[i].bottom = itemRects[i].top + itemHeight;
        }
    }

    /**
     * Only turns the header on; nothing in this class hides it again.
     */
    public void showHeader() {
        lineView.setVisibility(VISIBLE);
        titleView.setVisibility(VISIBLE);
    }

    @Override
    public void createRects() {
        lineRect = new Rect();
        titleRect = new Rect();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // The header is placed once; rows are placed every pass because setData can replace them.
        if (!boundsLaidOut) {
            layoutChild(lineView, lineRect);
            layoutChild(titleView, titleRect);
            boundsLaidOut = true;
        }
        for (int i = 0; i < items.size() && i < 2; i++) {
            layoutChild(items.get(i), itemRects[i]);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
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

    public void setData(HomeDataModel.Item[] itemsData) {
        for (HomeDoubleItemView it : items) {
            removeView(it);
        }
        items.clear();
        if (itemsData != null) {
            int totalIt = itemsData.length;
            // two items per row, at most two rows
            for (int i = 0; i < 2 && i * 2 + 1 < totalIt; i++) {
                HomeDoubleItemView cur = new HomeDoubleItemView(context);
                cur.bindFirstItem(itemsData[i * 2]);
                cur.bindSecondItem(itemsData[i * 2 + 1]);
                items.add(cur);
                addView(items.get(i));
            }
        }
        refreshLayout();
    }
}
