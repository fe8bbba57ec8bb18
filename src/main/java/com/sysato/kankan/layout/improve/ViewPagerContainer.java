/*
 * Stacks a ViewPager with a horizontal LinearLayout strip laid over its bottom edge. initViews
 * creates the two views and initData adds them, so initData depends on initViews having run.
 * onMeasure takes the pager height from the height spec, and layoutContent then places the strip
 * within the pager's last indicatorHeight pixels.
 */
package com.sysato.kankan.layout.improve;

import android.content.Context;
import android.graphics.Rect;
import android.support.v4.view.ViewPager;
import android.widget.LinearLayout;

import com.sysato.kankan.view.BaseLayout;

class ViewPagerContainer extends BaseLayout {
    ViewPager pager;
    LinearLayout container;
    private int pagerWidth,pagerHeight,indicatorWidth,
            indicatorHeight;
    private Rect pagerRect,indicatorRect;
    final HomeView owner;

    public ViewPagerContainer(HomeView homeView, Context context) {
        super(context);
        owner = homeView;
    }

    @Override
    public void measureContent(){
        // The pager height is not known here; onMeasure takes it from the measure spec.
        this.pagerWidth=screenWidth;
        this.indicatorWidth=screenWidth;
        this.indicatorHeight=screenWidth/30;
    }

    @Override
    public void initViews(Context context) {
        super.initViews(context);
        pager= new ViewPager(context);
        container=new LinearLayout(context);
        container.setOrientation(LinearLayout.HORIZONTAL);
        container.setGravity(1);

    }

    @Override
    public void layoutContent(boolean b, int i, int i1, int i2, int i3) {
        this.pagerRect.left=0;
        this.pagerRect.right=pagerRect.left+this.pagerWidth;
        this.pagerRect.top=0;
        this.pagerRect.bottom=this.pagerRect.top+this.pagerHeight;
        this.indicatorRect.left=0;
        this.indicatorRect.right=this.indicatorRect.left+this.indicatorWidth;
        // With screenWidth 1080 and a height spec of 600, indicatorHeight is 36 and the strip
        // spans 564 to 600, on top of the pager's bottom.
        this.indicatorRect.top=this.pagerHeight-this.indicatorHeight;
        this.indicatorRect.bottom=this.indicatorRect.top+this.indicatorHeight;
    }

    @Override
    public void createRects() {
        // layoutContent writes into these Rects in place, so they have to exist before it runs.
        pagerRect=new Rect();
        indicatorRect=new Rect();
    }

    @Override
    public void initData() {
        super.initData();
        addView(pager);
        addView(container);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        layoutChild(pager,pagerRect);
        layoutChild(container,indicatorRect);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The height spec's size becomes the pager height whatever the spec's mode, and the view
        // reports the spec's width together with that height.
        pagerHeight=MeasureSpec.getSize(heightMeasureSpec);
        measureExactly(pager,pagerWidth,pagerHeight);
        measureExactly(container,indicatorWidth,indicatorHeight);
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec),pagerHeight);
    }
}
