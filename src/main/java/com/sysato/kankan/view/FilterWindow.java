/*
 * Panel made of a background image and a filter list laid out below a small arrow strip.
 * measureContent measures the list at the full view width, sizes the arrow from the screen width,
 * and adds paddingMiddle of room above and below. layoutContent places the arrow at arrowPosX and
 * the list and background under it. setArrowPosX moves the arrow and triggers a full remeasure.
 */
package com.sysato.kankan.view;

import android.content.Context;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.widget.ImageView;

import com.sysato.phone.R;

public class FilterWindow extends BaseLayout {
    public FilterListContainer filterList;
    public ImageView backgroundView;
    public ImageView arrowView;

    private Rect backgroundRect;
    private Rect arrowRect;
    private Rect listRect;
    private Rect containerRect;

    private int arrowWidth;
    private int arrowHeight;
    private int listWidth;
    private int listHeight;
    private int topOffset;
    private int contentWidth;
    private int contentHeight;
    private int totalHeight;

    /**
     * Below 0 means unset; the first measureContent then puts the arrow's left edge at half the
     * view width.
     */
    private int arrowPosX = -1;

    public FilterWindow(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.filter_window_layout, this);
        arrowView = (ImageView) findViewById(R.id.filter_arrow);
        backgroundView = (ImageView) findViewById(R.id.filter_bg);
        filterList = (FilterListContainer) findViewById(R.id.filter_list);
        containerRect = new Rect();
    }

    @Override
    public void createRects() {
        arrowRect = new Rect();
        backgroundRect = new Rect();
        listRect = new Rect();
    }

    @Override
    public void measureContent() {
        topOffset = paddingMiddle;
        if (arrowPosX < 0) {
            arrowPosX = viewWidth / 2;
        }

        // Mode 0 is UNSPECIFIED, so the list reports its natural height.
        filterList.measure(
                MeasureSpec.makeMeasureSpec(viewWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, 0));

        contentWidth = viewWidth;
        contentHeight = filterList.getMeasuredHeight();
        listWidth = viewWidth;
        listHeight = contentHeight;
        arrowHeight = topOffset;

        // For a 1080 pixel screen this is 34 pixels.
        arrowWidth = (int) (screenWidth / 31.3);

        // Example: a 400 pixel list with 16 padding gives 432.
        totalHeight = contentHeight + topOffset * 2;
    }

    @Override
    public void layoutContent(boolean changed, int l, int t, int r, int b) {
        arrowRect.left = arrowPosX;
        arrowRect.right = arrowRect.left + arrowWidth;
        arrowRect.top = 0;
        arrowRect.bottom = arrowRect.top + arrowHeight;

        listRect.left = 0;
        listRect.right = listRect.left + contentWidth;
        // containerRect is only created in the constructor and never set, so its top is 0 and the
        // list starts topOffset down, just below the arrow.
        listRect.top = containerRect.top + topOffset;
        listRect.bottom = listRect.top + contentHeight;

        backgroundRect.left = 0;
        backgroundRect.right = backgroundRect.left + listWidth;
        backgroundRect.top = containerRect.top + topOffset;
        backgroundRect.bottom = backgroundRect.top + contentHeight;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        layoutChild(backgroundView, backgroundRect);
        layoutChild(arrowView, arrowRect);
        filterList.layout(listRect.left, listRect.top, listRect.right, listRect.bottom);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        measureExactly(backgroundView, listWidth, listHeight);
        measureExactly(arrowView, arrowWidth, arrowHeight);
        filterList.measure(
                MeasureSpec.makeMeasureSpec(contentWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(contentHeight, MeasureSpec.EXACTLY));
        // Replaces the size super.onMeasure set with the full view width and totalHeight.
        setMeasuredDimension(viewWidth, totalHeight);
    }

    /**
     * Centres the arrow on posX using the arrowWidth from the last measure; posX 500 with width 34
     * gives a left edge of 483. Before any measure arrowWidth is 0, so posX itself becomes the
     * left edge. refreshLayout then forces measureContent, which keeps this value when it is not
     * negative.
     */
    public void setArrowPosX(int posX) {
        this.arrowPosX = posX - arrowWidth / 2;
        refreshLayout();
    }

}
