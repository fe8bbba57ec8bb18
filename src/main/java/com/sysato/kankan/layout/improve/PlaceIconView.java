/*
 * Shows a place entry as a square icon with its title below and a red badge pinned to the icon's
 * top-right corner. measureContent sizes everything from the screen width and the measured text,
 * layoutContent places the three rects allocated by createRects, and onMeasure and onLayout apply
 * those sizes and rects to the children. bind fills the icon image and the title from a PlaceIcon
 * and keeps its clickUrl as the view tag.
 */
package com.sysato.kankan.layout.improve;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sysato.kankan.view.BaseLayout;
import com.sysato.kankan.models.api.PlaceModel.PlaceIcon;
import com.sysato.phone.R;
import com.bravovio.image.ImageLoader;
import com.bravovio.image.ImageLoaderConfig;

public class PlaceIconView extends BaseLayout {

    private ImageView icon;
    private ImageView redSpot;
    private TextView name;

    private Rect iconRect;
    private Rect nameRect;
    private Rect badgeRect;

    /**
     * While true, measureContent reports a height of zero; bind clears it.
     */
    private boolean emptyState;

    private int iconSize;
    private int iconHeight;
    private int nameWidth;
    private int nameHeight;
    private int badgeWidth;
    private int badgeHeight;

    public PlaceIconView(Context context) {

        this(context, null);
    }

    public PlaceIconView(Context context, AttributeSet attrs) {

        super(context, attrs);

        LayoutInflater.from(context).inflate(R.layout.place_icon_item, this);

        icon = (ImageView) findViewById(R.id.place_icon_view);
        name = (TextView) findViewById(R.id.place_name_view);
        redSpot = (ImageView) findViewById(R.id.red_spot_view);
    }

    private void computeSizes() {

        // Scales a 105-pixel icon from a 720-wide screen, so a 1080-wide screen gives 1080 * 105 /
        // 720 = 157.
        iconSize = screenWidth * 105 / 720;
        iconHeight = iconSize;
    }

    private void measureName() {

        name.setTextSize(fitTextSize(name, (int) (screenHeight / 43.29)));
        measureUnspecified(name);
        // The name takes the icon's width, not its measured text width, so its text is confined to
        // the icon's column.
        nameWidth = iconSize;
        nameHeight = name.getMeasuredHeight();
    }

    private void measureBadge() {

        Drawable badge = redSpot.getDrawable();
        // With no drawable the badge keeps its previous size, which starts at 0.
        if (badge != null) {

            badgeWidth = badge.getIntrinsicWidth();
            badgeHeight = badge.getIntrinsicHeight();
        }
    }

    private void layoutIcon() {

        // viewWidth equals iconSize, so this resolves to 0.
        iconRect.left = (viewWidth - iconSize) >> 1;
        iconRect.right = iconRect.left + iconSize;
        iconRect.top = 0;
        iconRect.bottom = iconRect.top + iconHeight;
    }

    private void layoutName() {

        // nameWidth equals iconSize equals viewWidth, so the left edge is 0. Otherwise the
        // name is centered under the icon.
        nameRect.left = nameWidth >= viewWidth ? 0 : ((iconSize - nameWidth) >> 1);
        nameRect.right = nameRect.left + nameWidth;
        nameRect.top = iconRect.bottom + paddingMiddle;
        nameRect.bottom = nameRect.top + nameHeight;
    }

    private void layoutBadge() {

        // Aligns the badge's right and top edges to the icon's, so it overlaps the icon's corner.
        badgeRect.right = iconRect.right;
        badgeRect.left = badgeRect.right - badgeWidth;
        badgeRect.top = iconRect.top;
        badgeRect.bottom = badgeRect.top + badgeHeight;
    }

    @Override
    public void measureContent() {

        // computeSizes must run first, because measureName copies iconSize into nameWidth.
        computeSizes();
        measureName();
        measureBadge();

        if (emptyState) {
            viewHeight = 0;
        }
        else {
            // For example, a 105 icon and a 30-tall name give 135 + paddingMiddle; the width is
            // always the icon size.
            viewHeight = iconHeight + nameHeight + paddingMiddle;
        }

        viewWidth = iconSize;
    }

    public void bind(PlaceIcon icon) {

        emptyState = false;
        ImageLoader.load(icon.image, ImageLoaderConfig.defaultConfig(), this.icon, 0);

        name.setText(icon.title);

        setTag(icon.clickUrl);
    }

    public final void setBadgeVisible(boolean visible) {

        if (visible) redSpot.setVisibility(View.VISIBLE);
        else redSpot.setVisibility(View.GONE);
    }

    @Override
    public void layoutContent(boolean changed, int l, int t, int r, int b) {

        layoutIcon();

        layoutName();

        layoutBadge();
    }

    public void showContent() {

        icon.setVisibility(VISIBLE);
        name.setVisibility(VISIBLE);
    }

    /**
     * Only the icon and the name are hidden; the badge keeps whatever visibility setBadgeVisible
     * gave it.
     */
    public void hideContent() {

        icon.setVisibility(GONE);
        name.setVisibility(GONE);
    }

    @Override
    public void createRects() {

        iconRect = new Rect();
        nameRect = new Rect();
        badgeRect = new Rect();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {

        super.onLayout(changed, l, t, r, b);

        layoutChild(icon, iconRect);

        layoutChild(name, nameRect);

        layoutChild(redSpot, badgeRect);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        measureExactly(icon, iconSize, iconHeight);

        measureExactly(name, nameWidth, nameHeight);

        measureExactly(redSpot, badgeWidth, badgeHeight);

        setMeasuredDimension(viewWidth, viewHeight);
    }

}
