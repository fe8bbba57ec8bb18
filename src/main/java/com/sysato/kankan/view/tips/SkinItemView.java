/*
 * One row of the skin list: an icon, a title and a selection image, inflated from a layout. The
 * icon and text resource ids are kept from construction and applied in onViewAttached.
 * measureContent derives every size from viewWidth: the row is a third of the width tall, and the
 * icon, title and selection image take their heights from that. layoutContent places the icon and
 * title side by side and lets the selection image span the row, and onMeasure and onLayout apply
 * these sizes and bounds.
 */
package com.sysato.kankan.view.tips;

import android.content.Context;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import com.sysato.kankan.view.BaseLayout;
import com.sysato.phone.R;

/**
 * 皮肤选项
 */
public class SkinItemView extends BaseLayout {
    private int paddingBorder;
    private int iconWidth;
    private int iconHeight;
    private int titleWidth;
    private int titleHeight;
    private int selectWidth;
    private int selectHeight;
    private int itemHeight;

    private Rect iconBounds;
    private Rect titleBounds;
    private Rect selectBounds;

    private int iconRes;
    private int titleRes;

    private ImageView icon;
    private TextView title;
    /**
     * Public so the owning list can reach the selection mark.
     */
    public ImageView selectIcon;

    public SkinItemView(Context context, final int iconResId, final int titleResId) {
        super(context);
        iconRes = iconResId;
        titleRes = titleResId;
        LayoutInflater.from(context).inflate(R.layout.skin_change_item, this);
        icon = (ImageView) findViewById(R.id.icon);
        title = (TextView) findViewById(R.id.title);
        selectIcon = (ImageView) findViewById(R.id.select);
    }

    @Override
    public void measureContent() {
        paddingBorder = getResources().getDimensionPixelSize(R.dimen.account_padding);
        // Example with viewWidth 900 and padding 20: iconHeight 300 - 40 = 260, iconWidth 325,
        // titleWidth 900 - 325 - 80 = 495, selectWidth 860 and itemHeight 300.
        iconHeight = viewWidth / 3 - paddingBorder * 2;
        iconWidth = iconHeight * 5 / 4;
        titleWidth = viewWidth - iconWidth - paddingBorder * 4;
        titleHeight = iconHeight;
        selectWidth = viewWidth - paddingBorder * 2;
        selectHeight = iconHeight;
        itemHeight = viewWidth / 3;
    }

    @Override
    public void layoutContent(final boolean changed, final int l, final int t, final int r, final int b) {
        // With the numbers above the icon spans 40-365 and the title 405-900, so the title ends
        // exactly at viewWidth because titleWidth already removed four paddings.
        iconBounds.left = paddingBorder * 2;
        iconBounds.top = paddingBorder;
        iconBounds.right = iconBounds.left + iconWidth;
        iconBounds.bottom = iconBounds.top + iconHeight;
        titleBounds.left = iconBounds.right + paddingBorder * 2;
        titleBounds.top = iconBounds.top;
        titleBounds.right = titleBounds.left + titleWidth;
        titleBounds.bottom = titleBounds.top + titleHeight;
        // The selection image spans the full row height, with one padding kept on each side
        // horizontally.
        selectBounds.left = paddingBorder;
        selectBounds.top = 0;
        selectBounds.right = viewWidth - paddingBorder;
        selectBounds.bottom = itemHeight;
    }

    @Override
    public void onViewAttached(final Context context) {
        // The stored resource ids are only applied to the icon and title once the view is
        // attached.
        icon.setImageResource(iconRes);
        title.setText(titleRes);
    }

    @Override
    public void createRects() {
        iconBounds = new Rect();
        titleBounds = new Rect();
        selectBounds = new Rect();
    }

    @Override
    protected void onLayout(final boolean changed, final int l, final int t, final int r, final int b) {
        super.onLayout(changed, l, t, r, b);
        icon.layout(iconBounds.left, iconBounds.top, iconBounds.right, iconBounds.bottom);
        title.layout(titleBounds.left, titleBounds.top, titleBounds.right, titleBounds.bottom);
        selectIcon.layout(selectBounds.left, selectBounds.top, selectBounds.right, selectBounds.bottom);
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        icon.measure(MeasureSpec.makeMeasureSpec(iconWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(iconHeight, MeasureSpec.EXACTLY));
        title.measure(MeasureSpec.makeMeasureSpec(titleWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(titleHeight, MeasureSpec.EXACTLY));
        selectIcon.measure(MeasureSpec.makeMeasureSpec(selectWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(selectHeight, MeasureSpec.EXACTLY));
        // The row height is always a third of viewWidth, whatever the parent's spec.
        setMeasuredDimension(viewWidth, itemHeight);
    }
}
