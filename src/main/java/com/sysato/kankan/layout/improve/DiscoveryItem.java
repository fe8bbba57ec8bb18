/*
 * Lays out one full-width discovery card. The card has a cover image with a centred play icon, a
 * mask over the cover, a shaded strip along the cover's bottom and a play-count badge in its
 * bottom-right corner, with a title row and share button below. measureContent derives the sizes
 * from the display metrics, and onMeasure measures the children and refreshes the badge size from
 * the current count text. layoutContent turns the sizes into Rect fields and onLayout places each
 * child in its Rect. createRects must have filled those Rect fields before layoutContent writes
 * into them.
 */
package com.sysato.kankan.layout.improve;

import android.content.Context;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sysato.kankan.view.BaseLayout;
import com.sysato.phone.R;

public class DiscoveryItem extends BaseLayout {

    public ImageView coverView;
    public TextView titleView;
    public ImageView shareView;
    private ImageView playCountIconView;
    public TextView playCountView;
    public View countBgView;
    public ImageView maskView;
    public ImageView playIconView;

    public View shapeView;

    /**
     * Pixel sizes, set by measureContent except playCountWidth, playCountHeight, countBgWidth and
     * countBgHeight, which onMeasure rewrites on every pass.
     */
    private int displayHeight, displayWidth, coverHeight, titleWidth, titleHeight, shareWidth, shareHeight,
            playCountIconWidth, playCountIconHeight, playCountWidth, playCountHeight, countBgWidth, countBgHeight,
            playIconWidth, playIconHeight, shareMargin, coverTitleGap, bottomGap, shapeOffset;

    private int titleLeftMargin, totalWidth, totalHeight, itemWidth;

    /**
     * The pairing is crossed: onLayout puts countBgView in playCountIconRect and the play-count
     * icon in playCountIconRectTemp.
     */
    private Rect coverRect, titleRect, shareRect, playCountIconRectTemp, playCountRect, playIconRect,
            playCountIconRect, shapeRect;

    /**
     * Set by the first layoutContent; after that only the play-count rects are recomputed, so
     * later changes to coverHeight, titleHeight or the other sizes do not move the cover, title,
     * share, shape or play icon.
     */
    private boolean layoutInitialized = false;


    public DiscoveryItem(Context context) {
        super(context);

        LayoutInflater.from(context).inflate(R.layout.layout_discovery, this);

        this.coverView = (ImageView) this.findViewById(R.id.dicovery_cover);
        this.titleView = (TextView) this.findViewById(R.id.dicovery_title);
        this.shareView = (ImageView) this.findViewById(R.id.dicovery_share);
        this.shareView.setPadding(paddingLarge, paddingLarge, paddingLarge, paddingLarge);
        this.playCountIconView = (ImageView) this.findViewById(R.id.dicovery_playcount_ic);
        this.playCountView = (TextView) this.findViewById(R.id.dicovery_playcount);
        this.countBgView = this.findViewById(R.id.discovery_count_bg);
        this.maskView = (ImageView) this.findViewById(R.id.dicovery_mask);
        this.playIconView = (ImageView) this.findViewById(R.id.dicovery_play_icon);
        this.shapeView = this.findViewById(R.id.discovery_shape);
        this.coverView.setOnTouchListener(new PressedStateTouchListener(this));
    }

    @Override
    public void measureContent() {
        DisplayMetrics dm = this.getResources().getDisplayMetrics();
        this.displayHeight = dm.heightPixels;
        this.displayWidth = dm.widthPixels;

        itemWidth = displayWidth;
        // Cover keeps a 1.77:1 ratio to the full width; a 720-pixel-wide display gives (int) (720
        // / 1.77) = 406.
        coverHeight = (int) (itemWidth / 1.77);

        // The constructor pads shareView by paddingLarge on every side, so its box adds twice
        // paddingLarge around its image, which carries its word.
        shareWidth = paddingLarge * 2 + shareView.getDrawable().getIntrinsicWidth();
        shareHeight = shareView.getDrawable().getIntrinsicHeight() + paddingLarge * 2;

        shareMargin = (int) (displayWidth / 16.74);
        coverTitleGap = (int) (displayHeight / 68.95);
        bottomGap = (int) (displayHeight / 53.33);

        // The title text is fitted to a displayHeight/36.64 line, and the unspecified measure
        // makes titleHeight its natural height. The width is fixed separately at
        // displayWidth/1.25, so 720 gives 576.
        float titleSize = fitTextSize(this.titleView, (int) (this.displayHeight / 36.64));
        this.titleView.setTextSize(titleSize);
        measureUnspecified(this.titleView);

        titleHeight = this.titleView.getMeasuredHeight();

        titleWidth = (int) (displayWidth / 1.25);

        titleLeftMargin = (int) (displayWidth / 23.22);

        // Only the text size is set here. playCountWidth and playCountHeight are read from the
        // view in onMeasure, which also recomputes countBgWidth and countBgHeight from them.
        float playCountSize = fitTextSize(this.playCountView, (int) (this.displayHeight / 43.29));
        this.playCountView.setTextSize(playCountSize);

        playCountIconWidth = displayWidth / 27;
        playCountIconHeight = (int) (playCountIconWidth / 1.33);
        playIconWidth = displayWidth / 6;
        playIconHeight = playIconWidth;
        // On the first pass playCountWidth and playCountHeight still hold zero, so these sums
        // start from the icon width and paddings alone.
        countBgWidth = playCountIconWidth + playCountWidth + paddingXLarge * 2 + paddingMiddle;
        countBgHeight = playCountHeight + paddingMiddle * 2;

        // The share button and badge sit inside the cover and title bands, so they add nothing to
        // this height.
        totalHeight = coverHeight + coverTitleGap + bottomGap + titleHeight;

        totalWidth = this.displayWidth;

        shapeOffset = (int) (this.displayHeight / 17.06);
    }

    @Override
    public void layoutContent(boolean changed, int left, int top, int right, int bottom) {
        // rects that do not depend on the play count are computed only once
        if (!layoutInitialized) {
            coverRect.left = 0;
            coverRect.right = coverRect.left + itemWidth;
            coverRect.top = 0;
            coverRect.bottom = coverRect.top + coverHeight;

            titleRect.left = titleLeftMargin;
            titleRect.right = titleRect.left + titleWidth;
            titleRect.top = coverRect.bottom + coverTitleGap;
            titleRect.bottom = titleRect.top + titleHeight;

            // The right edge is pushed out by paddingLarge, the share view's own padding, so its
            // image ends paddingXLarge from the screen edge.
            shareRect.right = screenWidth - paddingXLarge + paddingLarge;
            shareRect.left = shareRect.right - shareWidth;
            // Centres the share button on the title row. For example, titleHeight 40 and
            // shareHeight 60 give top = titleRect.top - 10, so it reaches 10 pixels above and
            // below the title.
            if (shareHeight < titleHeight) {
                shareRect.top = titleRect.top + (titleHeight - shareHeight) / 2;
                shareRect.bottom = shareRect.top + shareHeight;
            } else {
                shareRect.top = titleRect.top - (shareHeight - titleHeight) / 2;
                shareRect.bottom = shareRect.top + shareHeight;
            }

            shapeRect.left = 0;
            shapeRect.right = screenWidth;
            // A strip shapeOffset tall over the bottom of the cover; a 1280-pixel-high display
            // gives (int) (1280 / 17.06) = 75.
            shapeRect.top = coverRect.bottom - shapeOffset;
            shapeRect.bottom = coverRect.bottom;

            // Centred on the cover: width 720 and icon 720 / 6 = 120 give left = 300.
            playIconRect.left = (itemWidth - playIconWidth) / 2;
            playIconRect.right = playIconRect.left + playIconWidth;
            playIconRect.top = (coverHeight - playIconHeight) / 2;
            playIconRect.bottom = playIconRect.top + playIconHeight;
            layoutInitialized = true;
        }
        // The badge background runs from countBgWidth left of the cover's right edge to the screen
        // edge and is bottom-aligned with the cover. From its left it holds paddingXLarge, icon,
        // paddingMiddle, text and paddingXLarge, which is how countBgWidth is summed. For example,
        // icon 26, text 60, paddingXLarge 10 and paddingMiddle 5 give 111.
        playCountIconRect.right = screenWidth;
        playCountIconRect.left = coverRect.right - countBgWidth;
        playCountIconRect.bottom = coverRect.bottom;
        playCountIconRect.top = playCountIconRect.bottom - countBgHeight;
        playCountRect.right = coverRect.right - paddingXLarge;
        playCountRect.left = playCountRect.right - playCountWidth;
        playCountRect.bottom = coverRect.bottom - paddingMiddle;
        playCountRect.top = playCountRect.bottom - playCountHeight;
        // Both branches centre the icon vertically on the text, one for text taller than the icon
        // and one for text no taller.
        if (playCountHeight > playCountIconHeight) {
            playCountIconRectTemp.top = playCountRect.top + (playCountHeight - playCountIconHeight) / 2;
            playCountIconRectTemp.bottom = playCountIconRectTemp.top + playCountIconHeight;
        } else {
            playCountIconRectTemp.top = playCountRect.top - (playCountIconHeight - playCountHeight) / 2;
            playCountIconRectTemp.bottom = playCountIconRectTemp.top + playCountIconHeight;
        }
        playCountIconRectTemp.right = playCountRect.left - paddingMiddle;
        playCountIconRectTemp.left = playCountIconRectTemp.right - playCountIconWidth;
    }

    @Override
    public void createRects() {
        coverRect = new Rect();
        titleRect = new Rect();
        shareRect = new Rect();
        playCountIconRectTemp = new Rect();
        playCountRect = new Rect();
        playIconRect = new Rect();
        playCountIconRect = new Rect();
        shapeRect = new Rect();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        // The mask reuses coverRect, so it spans exactly the cover image.
        layoutChild(coverView, coverRect);
        layoutChild(titleView, titleRect);
        layoutChild(shareView, shareRect);
        layoutChild(playCountIconView, playCountIconRectTemp);
        layoutChild(playCountView, playCountRect);
        layoutChild(countBgView, playCountIconRect);
        layoutChild(shapeView, shapeRect);

        layoutChild(playIconView, playIconRect);
        layoutChild(maskView, coverRect);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        measureExactly(coverView, itemWidth, coverHeight);
        measureExactly(titleView, titleWidth, titleHeight);
        measureExactly(playCountView, playCountWidth, playCountHeight);
        measureExactly(playIconView, playIconWidth, playIconHeight);
        measureExactly(maskView, itemWidth, coverHeight);
        measureExactly(shareView, shareWidth, shareHeight);
        // Measured again by measureUnspecified to read its natural size. That width and height feed the
        // next computeRects and computeSizes.
        measureUnspecified(this.playCountView);
        playCountWidth = playCountView.getMeasuredWidth();
        playCountHeight = playCountView.getMeasuredHeight();
        // Same sum as in measureContent, now with the text's natural size, so the badge background
        // measured just below fits the count currently shown.
        countBgWidth = playCountIconWidth + playCountWidth + paddingXLarge * 2 + paddingMiddle;
        countBgHeight = playCountHeight + paddingMiddle * 2;
        measureExactly(playCountIconView, playCountIconWidth, playCountIconHeight);
        measureExactly(countBgView, countBgWidth, countBgHeight);

        // Matches shapeRect, which spans screenWidth and is shapeOffset tall.
        measureExactly(shapeView, screenWidth, shapeOffset);

        setMeasuredDimension(totalWidth, totalHeight);
    }

}
