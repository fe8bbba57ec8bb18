/*
 * Dock slot view built on BaseLayout that shows an icon, a title beneath it and a small mark at
 * the top right. measureContent sizes the children from the screen width divided into five slots,
 * and layoutContent turns those sizes into rectangles. onMeasure and onLayout then apply them to
 * the children exactly. The item reports the id given to its constructor and measures itself as 0
 * by 0.
 */
package com.sysato.kankan.view;

import android.content.Context;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import com.sysato.kankan.ThemeAware;
import com.sysato.phone.R;

public class DockItemView extends BaseLayout implements ThemeAware {
    public TextView title;
    public ImageView icon;
    public ImageView mark;

    /**
     * Created in createRects, which BaseLayout's constructor calls before this class's fields are
     * initialized; these fields have no initializers, so the objects survive.
     */
    private Rect iconRect;
    private Rect titleRect;
    private Rect markRect;

    private int iconWidth;
    private int iconHeight;
    private int titleWidth;
    private int titleHeight;
    private int titleTop;
    private int markHeight;
    private int markWidth;

    private int itemId;
    private int titleRes;
    private int iconRes;
    private int dockIndex;

    private int padding;
    private int slotWidth;

    public DockItemView(Context context, int index, int iconResId, int titleResId, int id) {
        super(context);

        dockIndex = index;
        iconRes = iconResId;
        titleRes = titleResId;
        itemId = id;

        LayoutInflater.from(context).inflate(R.layout.dock_bar_item, this);
        icon = (ImageView) findViewById(R.id.dock_icon);
        title = (TextView) findViewById(R.id.dock_title);
        mark = (ImageView) findViewById(R.id.dock_mark);
        // The mark starts hidden, and nothing in this class shows it.
        mark.setVisibility(INVISIBLE);
    }

    @Override
    public void measureContent() {
        padding = getResources().getDimensionPixelSize(R.dimen.home_dock_padding);
        // Five slots with six gaps: a 1080 pixel screen and 12 pixel padding give (1080 - 72) / 5
        // = 201.
        slotWidth = (screenWidth - padding * 6) / 5;

        // AT_MOST with the screen size lets the icon take its natural size.
        icon.measure(MeasureSpec.makeMeasureSpec(screenWidth, MeasureSpec.AT_MOST),
                MeasureSpec.makeMeasureSpec(screenHeight, MeasureSpec.AT_MOST));
        iconWidth = icon.getMeasuredWidth();
        iconHeight = icon.getMeasuredHeight();

        title.measure(MeasureSpec.makeMeasureSpec(slotWidth, MeasureSpec.AT_MOST),
                MeasureSpec.makeMeasureSpec(screenHeight, MeasureSpec.AT_MOST));
        titleWidth = slotWidth;
        titleHeight = title.getMeasuredHeight();
        // In layoutContent this value is the title's top edge, and the title extends downward
        // from it.
        titleTop = iconHeight + padding;

        mark.measure(
                MeasureSpec.makeMeasureSpec((int) (iconWidth), MeasureSpec.AT_MOST),
                MeasureSpec.makeMeasureSpec((int) (iconHeight),
                        MeasureSpec.AT_MOST));

        markHeight = (int) (mark.getMeasuredHeight());
        // The mark is made square, using its measured height for both sides.
        markWidth = (int) (markHeight);
    }

    @Override
    public void layoutContent(boolean changed, int left, int top, int right, int bottom) {

        // Centres the icon in the slot: with a 201 slot and a 96 icon, left is 52.
        iconRect.left = (slotWidth - iconWidth) / 2;
        iconRect.right = iconRect.left + iconWidth;
        iconRect.top = 0;
        iconRect.bottom = iconRect.top + iconHeight;

        titleRect.left = 0;
        titleRect.right = slotWidth;
        titleRect.top = titleTop;
        titleRect.bottom = titleRect.top + titleHeight;

        // Places the mark at the top, inset by padding from the slot's right edge.
        markRect.left = slotWidth - markWidth - padding;
        markRect.right = markRect.left + markWidth;
        markRect.top = 0;
        markRect.bottom = markRect.top + markHeight;
    }

    @Override
    public void applyLightTheme() {
        icon.setImageResource(iconRes);
    }

    @Override
    public void onViewAttached(Context context) {
        title.setText(titleRes);

    }

    @Override
    public void applyDarkTheme() {
        icon.setImageResource(iconRes);
    }

    @Override
    public void createRects() {
        iconRect = new Rect();
        titleRect = new Rect();
        markRect = new Rect();
    }

    /**
     * Returns the id passed to the constructor instead of the view's assigned id.
     */
    @Override
    public int getId() {
        return itemId;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // super runs layoutContent when bounds changed or content was measured, filling the rects
        // before the children are placed.
        super.onLayout(changed, l, t, r, b);

        icon.layout(iconRect.left, iconRect.top, iconRect.right, iconRect.bottom);
        title.layout(titleRect.left, titleRect.top, titleRect.right, titleRect.bottom);
        mark.layout(markRect.left, markRect.top, markRect.right, markRect.bottom);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // super may rerun measureContent, refreshing the sizes the children are then measured to
        // exactly.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        icon.measure(MeasureSpec.makeMeasureSpec(iconWidth, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(iconHeight,
                MeasureSpec.EXACTLY));

        title.measure(MeasureSpec.makeMeasureSpec(titleWidth, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(
                titleHeight, MeasureSpec.EXACTLY));

        mark.measure(MeasureSpec.makeMeasureSpec(markWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(markHeight, MeasureSpec.EXACTLY));

        // Overrides the size that super.onMeasure set.
        setMeasuredDimension(0, 0);
    }
}
