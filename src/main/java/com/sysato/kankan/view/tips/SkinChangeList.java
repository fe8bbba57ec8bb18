/*
 * Shows the light and dark skin options as two SkinItemView rows, followed by a divider image,
 * stacked vertically at full view width over the detail_layer background colour. measureContent
 * measures the light row and divider and adds up the total height. layoutContent turns those sizes
 * into three bounds Rects, and onMeasure and onLayout then apply them to the children with exact
 * specs. The children come from initViews and the Rects from createRects, so both must have run
 * before measureContent and layoutContent touch them; initData attaches the children to this
 * layout.
 */
package com.sysato.kankan.view.tips;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.sysato.kankan.view.BaseLayout;
import com.sysato.phone.R;

/**
 * 皮肤选换列表
 */
public class SkinChangeList extends BaseLayout {
    /**
     * Vertical gap from account_padding, counted three times in the total height: above the light
     * row, between the rows and above the divider.
     */
    private int paddingBorder;
    private int lightWidth;
    private int lightHeight;
    private int darkWidth;
    private int darkHeight;
    private int dividerWidth;
    private int dividerHeight;
    private int totalHeight;

    public SkinItemView lightItem;
    public SkinItemView darkItem;
    public ImageView divider;

    private Rect lightBounds;
    private Rect darkBounds;
    private Rect dividerBounds;


    public SkinChangeList(final Context context) {
        super(context);
        setBackgroundResource(R.color.detail_layer);
    }

    public SkinChangeList(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        setBackgroundResource(R.color.detail_layer);
    }

    @Override
    public void measureContent() {
        paddingBorder = getResources().getDimensionPixelSize(R.dimen.account_padding);
        lightWidth = viewWidth;
        // Exact width but height capped at screenHeight, so the SkinItemView decides its own row
        // height here.
        lightItem.measure(MeasureSpec.makeMeasureSpec(lightWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(screenHeight, MeasureSpec.AT_MOST));
        lightHeight = lightItem.getMeasuredHeight();
        // The dark row is never measured on its own; it takes the light row's size, and onMeasure
        // forces that size on it exactly.
        darkWidth = lightWidth;
        darkHeight = lightHeight;
        dividerWidth = viewWidth;
        divider.measure(MeasureSpec.makeMeasureSpec(dividerWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(screenHeight, MeasureSpec.AT_MOST));
        dividerHeight = divider.getMeasuredHeight();
        // Two rows plus three gaps plus the divider: rows of 120, padding 10 and divider 2 give
        // 240 + 30 + 2 = 272.
        totalHeight = lightHeight * 2 + paddingBorder * 3 + dividerHeight;
    }

    @Override
    public void initViews(final Context context) {
        lightItem = new SkinItemView(context, R.drawable.skin_icon_light, R.string.setting_skin_light);
        darkItem = new SkinItemView(context, R.drawable.skin_icon_dark, R.string.setting_skin_dark);
        divider = new ImageView(context);
    }

    @Override
    public void layoutContent(final boolean changed, final int l, final int t, final int r, final int b) {
        // Each top is the previous bottom plus paddingBorder, all from left 0; with the numbers
        // above the light row spans 10-130, the dark row 140-260 and the divider 270-272, ending
        // exactly at totalHeight.
        lightBounds.left = 0;
        lightBounds.top = paddingBorder;
        lightBounds.right = lightBounds.left + lightWidth;
        lightBounds.bottom = lightBounds.top + lightHeight;

        darkBounds.left = 0;
        darkBounds.top = lightBounds.bottom + paddingBorder;
        darkBounds.right = darkBounds.left + darkWidth;
        darkBounds.bottom = darkBounds.top + darkHeight;

        dividerBounds.left = 0;
        dividerBounds.top = darkBounds.bottom + paddingBorder;
        dividerBounds.right = dividerBounds.left + dividerWidth;
        dividerBounds.bottom = dividerBounds.top + dividerHeight;
    }

    @Override
    public void onViewAttached(final Context context) {
        // The divider only gets its image once the view is attached.
        divider.setImageResource(R.drawable.list_divide_line_dark);
    }

    @Override
    public void createRects() {
        lightBounds = new Rect();
        darkBounds = new Rect();
        dividerBounds = new Rect();
    }

    @Override
    public void initData() {
        // The order of these calls fixes the child indices and the drawing order.
        addView(lightItem);
        addView(darkItem);
        addView(divider);
    }

    @Override
    protected void onLayout(final boolean changed, final int l, final int t, final int r, final int b) {
        super.onLayout(changed, l, t, r, b);
        lightItem.layout(lightBounds.left, lightBounds.top, lightBounds.right, lightBounds.bottom);
        darkItem.layout(darkBounds.left, darkBounds.top, darkBounds.right, darkBounds.bottom);
        divider.layout(dividerBounds.left, dividerBounds.top, dividerBounds.right, dividerBounds.bottom);
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Re-measures every child with the exact sizes from measureContent, so their measured
        // sizes match the bounds onLayout gives them.
        lightItem.measure(MeasureSpec.makeMeasureSpec(lightWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(lightHeight, MeasureSpec.EXACTLY));
        darkItem.measure(MeasureSpec.makeMeasureSpec(darkWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(darkHeight, MeasureSpec.EXACTLY));
        divider.measure(MeasureSpec.makeMeasureSpec(dividerWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(dividerHeight, MeasureSpec.EXACTLY));
        // Reports totalHeight regardless of heightMeasureSpec.
        setMeasuredDimension(viewWidth, totalHeight);
    }
}
