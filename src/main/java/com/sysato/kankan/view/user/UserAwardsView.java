/*
 * Shows a full-width horizontal strip that scrolls awards held in awardContainer, using
 * BaseLayout's measure and layout hooks. measureContent derives the strip size from the inherited
 * viewWidth. createRects allocates scrollRect, and layoutContent fills it. onMeasure and onLayout
 * then apply those values to the HorizontalScrollView. scrollRect stays null until createRects has
 * run, so layoutContent depends on that call.
 */
package com.sysato.kankan.view.user;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.sysato.kankan.view.BaseLayout;
import com.sysato.phone.R;

public class UserAwardsView extends BaseLayout {

    public LinearLayout awardContainer;
    public HorizontalScrollView scrollView;
    public int contentWidth;
    public int contentHeight;

    private Rect scrollRect;

    public UserAwardsView(Context context) {
        this(context, null);
    }

    public UserAwardsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.user_awards, this);
        awardContainer = (LinearLayout) findViewById(R.id.award_container);
        scrollView = (HorizontalScrollView) findViewById(R.id.horizaotnal);
        setBackgroundDrawable(getResources().getDrawable(R.drawable.dark_bg));
    }

    @Override
    public void measureContent() {
        // The width comes from the inherited viewWidth, so the strip always spans the full
        // item.
        contentWidth = viewWidth;
        // The strip keeps a 6:1 aspect. A 720 px width gives a height of 120 px.
        contentHeight = contentWidth / 6;
    }

    @Override
    public void layoutContent(boolean changed, int l, int t, int r, int b) {
        // The rect uses viewWidth where the measure uses contentWidth. The two hold the same
        // value, because measureContent copies one into the other.
        scrollRect.left = 0;
        scrollRect.right = viewWidth;
        scrollRect.top = 0;
        scrollRect.bottom = contentHeight;
    }

    @Override
    public void createRects() {
        scrollRect = new Rect();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // The scroll view is the only child placed here, at the coordinates layoutContent stored.
        scrollView.layout(scrollRect.left, scrollRect.top, scrollRect.right, scrollRect.bottom);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The scroll view gets exactly the strip size, and setMeasuredDimension replaces whatever
        // size super.onMeasure recorded.
        scrollView.measure(MeasureSpec.makeMeasureSpec(contentWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(contentHeight, MeasureSpec.EXACTLY));
        setMeasuredDimension(contentWidth, contentHeight);
    }
}
