/*
 * Centres one inflated arrow image across the view's width, below a top offset. The constructor
 * inflates the layout and works out the padding. measureContent pads and measures the arrow, and
 * onMeasure sizes the view to the arrow's height plus that offset. layoutContent fills arrowRect,
 * which onLayout uses to place the arrow.
 */
package com.sysato.kankan.layout.improve;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;

import com.sysato.kankan.view.BaseLayout;
import com.sysato.phone.R;

public class DoubanArrowLayout extends BaseLayout {
    public ImageView arrowView;

    private int padding;

    /** 箭头的宽和高 */
    private int arrowWidth, arrowHeight;
    /** 箭头Rect */
    private Rect arrowRect;

    private int sideMargin, topOffset;

    public DoubanArrowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.douban_arrow_item, this);
        arrowView = (ImageView) this.findViewById(R.id.douban_arrow);

        // A screen height of 1920 gives 17 px on each side.
        padding = (int) (screenHeight/112.94);
    }


    @Override
    public void measureContent() {
        // Padding is set before measureUnspecified so arrowWidth and arrowHeight include it.
        arrowView.setPadding(padding, padding, padding ,padding);

        measureUnspecified(arrowView);
        arrowWidth = arrowView.getMeasuredWidth();
        arrowHeight = arrowView.getMeasuredHeight();

        sideMargin = viewWidth / 40;
        topOffset = (int)(screenHeight / 98.46);
    }

    @Override
    public void layoutContent(boolean changed, int l, int t, int r, int b) {
        // Width 1080 with an arrow 60 wide gives a left edge of 510.
        arrowRect.left = (viewWidth - arrowWidth) / 2;
        arrowRect.right = arrowRect.left + arrowWidth;
        arrowRect.top = topOffset;
        arrowRect.bottom = arrowRect.top + arrowHeight;
    }

    @Override
    public void createRects() {
        arrowRect = new Rect();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        layoutChild(arrowView, arrowRect);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        measureExactly(arrowView, arrowWidth, arrowHeight);
        // The view is exactly as tall as the offset above the arrow plus the arrow itself, so
        // nothing sits below it.
        setMeasuredDimension(viewWidth, arrowHeight + topOffset);
    }

}
