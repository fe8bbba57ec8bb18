/*
 * Abstract ViewGroup that caches a content measurement and hands sizing and placement to subclass
 * hooks. Its constructor records the screen size and loads the shared padding dimensions once per
 * process. It then calls initViews, initData and createRects in that order. onMeasure calls
 * measureContent only when the spec height changes, after refreshLayout, or while measuring is
 * set. onLayout calls layoutContent when bounds change or content was measured, then fires a
 * one-shot layout-done listener. refreshLayout and configuration changes clear the cached state
 * down through nested BaseLayouts.
 */
package com.sysato.kankan.view;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sysato.phone.R;

public abstract class BaseLayout extends ViewGroup {
    /**
     * Shared by all instances and filled in by the first constructor that finds paddingLarge at 0.
     */
    protected static int paddingLittle;
    protected static int paddingMiddle;
    protected static int paddingLarge;
    protected static int paddingXLarge;
    public static int itemSpacing;
    /**
     * False forces the next onMeasure to run measureContent; refreshLayout and a change in spec
     * height reset it.
     */
    protected boolean contentMeasured = false;

    private boolean measuring = false;
    private OnLayoutDoneListener listener;

    public int screenWidth = 0;
    public int screenHeight = 0;
    /** The spec size when measureContent runs; subclasses may overwrite them with their own size. */
    public int viewWidth = 0;
    public int viewHeight = 0;
    private int specHeight = 0;
    public Context context;

    public BaseLayout(Context context) {
        this(context, null);
    }

    public BaseLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.context = context;

        int height = getResources().getDisplayMetrics().heightPixels;
        int width = getResources().getDisplayMetrics().widthPixels;
        screenHeight = height;
        screenWidth = width;

        // If padding_large resolves to 0, this block runs again for every new instance.
        if (paddingLarge == 0) {
            paddingLittle = getResources().getDimensionPixelSize(R.dimen.padding_little);
            paddingMiddle = getResources().getDimensionPixelSize(R.dimen.padding_middle);
            paddingLarge = getResources().getDimensionPixelSize(R.dimen.padding_large);
            paddingXLarge = getResources().getDimensionPixelSize(R.dimen.padding_xlarge);
            // For a 1080 x 1920 screen: 1080 / 3.33 gives 324, 324 / 3.48 gives 93, and 1920 /
            // 63.33 gives 30, doubled to 60, so itemSpacing is 153.
            itemSpacing = (int) ((int) (width / 3.33) / 3.48) + (int) (height / 63.33) * 2;
        }

        // These hooks run from the superclass constructor, before any subclass field initializer
        // or constructor body, so a subclass field given an initializer would overwrite what they
        // set.
        initViews(this.context);
        initData();
        createRects();
    }

    /**
     * Tries sizes 6, 8, 10 and so on until the text's unspecified measured height reaches height.
     * size runs one ahead of the last size applied, so the return value is that last size, which
     * also stays set on the view.
     */
    public static float fitTextSize(TextView text, int height) {
        float size = 5;
        do {
            size++;
            text.setTextSize(size);
            size++;
            measureUnspecified(text);
        } while (text.getMeasuredHeight() < height);
        return size - 1;
    }

    protected static void measureUnspecified(View view) {
        view.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
    }

    public abstract void measureContent();

    public void initViews(Context context) {
    }

    protected void measureExactly(View view, int width, int height) {
        view.measure(
                MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }

    public void setLayoutDoneListener(OnLayoutDoneListener listener) {
        this.listener = listener;
    }

    public abstract void layoutContent(boolean changed, int l, int t, int r, int b);

    public void onViewAttached(Context context) {
    }

    protected void layoutChild(View view, Rect rect) {
        view.layout(rect.left, rect.top, rect.right, rect.bottom);
    }

    public abstract void createRects();

    public void initData() {
    }

    /**
     * Nothing in this class clears measuring, so once this is called every later onMeasure reruns
     * measureContent.
     */
    protected void markMeasuring() {
        measuring = true;
    }

    /**
     * Recurses into nested BaseLayouts so each one remeasures its content on the pass that
     * requestLayout triggers.
     */
    public void refreshLayout() {
        contentMeasured = false;

        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child instanceof BaseLayout) {
                ((BaseLayout) child).refreshLayout();
            }
        }
        requestLayout();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        onViewAttached(context);
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        int height = getResources().getDisplayMetrics().heightPixels;
        int width = getResources().getDisplayMetrics().widthPixels;
        screenHeight = height;
        screenWidth = width;
        refreshLayout();
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // onMeasure sets contentMeasured true after measuring, so this normally holds after any
        // measure pass.
        if (changed || contentMeasured) {
            layoutContent(changed, l, t, r, b);
        }
        // The listener is cleared after one call, so a caller must set it again for each layout it
        // waits on.
        if (listener != null) {
            listener.onLayoutDone();
            listener = null;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final int height = MeasureSpec.getSize(heightMeasureSpec);
        final int width = MeasureSpec.getSize(widthMeasureSpec);

        // Only a height change forces measureContent. A width change alone keeps the old content
        // sizes.
        if (height != specHeight) {
            contentMeasured = false;
        }

        specHeight = height;

        if (!contentMeasured || measuring) {
            viewWidth = width;
            viewHeight = height;
            measureContent();
            contentMeasured = true;
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
