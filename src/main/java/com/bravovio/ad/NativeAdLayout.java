/*
 * A fixed-size native ad row that places its cover, title, description, rating, rate text and type
 * label by hand. Every size is computed once in the constructor from the screen width, the
 * padding_middle and native_cover_height dimensions and the rating bar's natural width; onMeasure
 * and onLayout only reuse them. The view always measures to screen width by the adHeight passed
 * in, and children are placed at fixed offsets whatever the parent's bounds. Colours arrive later
 * through applyColors, and a touch listener tints the row while it is pressed.
 */
package com.bravovio.ad;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.sysato.kankan.view.QxRatingBar;
import com.sysato.phone.R;

@SuppressLint("ViewConstructor")
public class NativeAdLayout extends ViewGroup {
    private DisplayMetrics metrics = new DisplayMetrics();
    /**
     * Read by InsertedAdAdapter as the row index for the ad; nothing in this class assigns it.
     */
    public int adPosition;
    public ImageView coverImage;
    private Rect coverRect;
    private int coverWidth;
    private int coverHeight;
    public TextView titleView;
    private Rect titleRect;
    private int titleWidth;
    private int titleHeight;
    public TextView descView;
    private Rect descRect;
    private int descWidth;
    private int descHeight;
    public QxRatingBar ratingBar;
    private Rect ratingRect;
    private int ratingHeight;
    private int ratingWidth;
    public TextView typeView;
    private Rect typeRect;
    private int typeWidth;
    private int typeHeight;
    public TextView rateView;
    private int rateWidth;
    private int rateHeight;
    private Rect rateRect;
    private int padding;
    private int screenWidth;
    private int adHeight;

    public NativeAdLayout(Context context, int adHeight) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.layout_native_ad, this);

        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay().getMetrics(metrics);
        screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        this.adHeight = adHeight;

        padding = context.getResources().getDimensionPixelSize(R.dimen.padding_middle);

        coverImage = (ImageView) findViewById(R.id.video_img);
        coverRect = new Rect();
        coverHeight = getResources().getDimensionPixelSize(R.dimen.native_cover_height);
        // The cover is 5:6 width to height; for example, height 120 gives width 100.
        coverWidth = 5 * coverHeight / 6;

        titleView = (TextView) findViewById(R.id.title);
        titleRect = new Rect();
        // Width left after the cover and six paddings: two left of the cover, two between the
        // cover and the text, and two on the right. For example, screen 1080, padding 10 and cover
        // 100 give 920.
        titleWidth = screenWidth - 6 * padding - coverWidth;
        // Half the cover height less one padding above and one below, e.g. (120 - 20) / 2 = 50;
        // the description and rating rows each take half of that, 25.
        titleHeight = (coverHeight - 2 * padding) / 2;

        descView = (TextView) findViewById(R.id.desc);
        descRect = new Rect();
        descWidth = titleWidth;
        descHeight = titleHeight / 2;

        ratingBar = (QxRatingBar) findViewById(R.id.rating_bar);
        ratingBar.setDrawableId(R.drawable.ic_rating_hl, R.drawable.ic_rating_default);
        ratingRect = new Rect();
        ratingHeight = titleHeight / 2;
        // Measured early with AT_MOST so that ratingWidth is the bar's own width at that height,
        // capped at titleWidth; rateView gets the rest of the row.
        ratingBar.measure(MeasureSpec.makeMeasureSpec(titleWidth, MeasureSpec.AT_MOST),
                MeasureSpec.makeMeasureSpec(ratingHeight, MeasureSpec.EXACTLY));
        ratingWidth = ratingBar.getMeasuredWidth();

        typeView = (TextView) findViewById(R.id.ad_type_desc);
        typeRect = new Rect();
        typeWidth = ratingWidth;
        typeHeight = ratingHeight;
        typeRect = new Rect();

        rateView = (TextView) findViewById(R.id.rate);
        rateWidth = titleWidth - ratingWidth;
        rateHeight = ratingHeight;
        rateRect = new Rect();

        setOnTouchListener(new TouchHighlightListener(this));
    }

    public void applyColors(int textColor, int backgroundRes, int titleColor, int descColor, int rateColorMode) {
        // All colour arguments are resource ids resolved through getColor, not packed colour
        // values.
        typeView.setTextColor(getResources().getColor(textColor));
        typeView.setBackgroundResource(backgroundRes);
        titleView.setTextColor(getResources().getColor(titleColor));
        descView.setTextColor(getResources().getColor(descColor));

        // Modes 1 and 2 choose the dark or light subtitle colour; any other value leaves the rate
        // text colour unchanged.
        switch (rateColorMode) {
            default:
                break;
            case 1:
                rateView.setTextColor(getResources().getColor(R.color.sub_title_text_color_dark));
                break;
            case 2:
                rateView.setTextColor(getResources().getColor(R.color.sub_title_text_color_light));
                break;
        }

        invalidate();
    }


    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Positions are relative to this view and ignore l, t, r and b. With the example numbers,
        // the cover spans 20..120 by 10..130, the title 140..1060 by 20..70, the description runs
        // down to 95, and the rating row spans 95..120.
        coverRect.left = padding * 2;
        coverRect.top = padding;
        coverRect.right = coverRect.left + coverWidth;
        coverRect.bottom = coverRect.top + coverHeight;
        coverImage.layout(coverRect.left, coverRect.top, coverRect.right, coverRect.bottom);

        titleRect.left = coverRect.right + padding * 2;
        titleRect.right = titleRect.left + titleWidth;
        titleRect.top = coverRect.top + padding;
        titleRect.bottom = titleRect.top + titleHeight;
        titleView.layout(titleRect.left, titleRect.top, titleRect.right, titleRect.bottom);

        descRect.left = titleRect.left;
        descRect.right = titleRect.right;
        descRect.top = titleRect.bottom;
        descRect.bottom = descRect.top + descHeight;
        descView.layout(descRect.left, descRect.top, descRect.right, descRect.bottom);

        ratingRect.left = titleRect.left;
        ratingRect.right = ratingRect.left + ratingWidth;
        ratingRect.top = descRect.bottom;
        ratingRect.bottom = ratingRect.top + ratingHeight;
        ratingBar.layout(ratingRect.left, ratingRect.top, ratingRect.right, ratingRect.bottom);

        // The rate text starts where the rating bar ends and fills the rest of the title width.
        rateRect.left = ratingRect.right;
        rateRect.right = rateRect.left + rateWidth;
        rateRect.top = descRect.bottom;
        rateRect.bottom = ratingRect.bottom;
        rateView.layout(rateRect.left, rateRect.top, rateRect.right, rateRect.bottom);

        // The type label is right-aligned two paddings from the screen edge on the rating row,
        // with the rating bar's width.
        typeRect.right = screenWidth - padding * 2;
        typeRect.left = typeRect.right - typeWidth;
        typeRect.top = descRect.bottom;
        typeRect.bottom = ratingRect.bottom;
        typeView.layout(typeRect.left, typeRect.top, typeRect.right, typeRect.bottom);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Each child is forced to the size computed in the constructor.
        coverImage.measure(
                MeasureSpec.makeMeasureSpec(coverWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(coverHeight, MeasureSpec.EXACTLY));
        titleView.measure(
                MeasureSpec.makeMeasureSpec(titleWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(titleHeight, MeasureSpec.EXACTLY));
        descView.measure(
                MeasureSpec.makeMeasureSpec(descWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(descHeight, MeasureSpec.EXACTLY));
        ratingBar.measure(
                MeasureSpec.makeMeasureSpec(ratingWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(ratingHeight, MeasureSpec.EXACTLY));
        rateView.measure(
                MeasureSpec.makeMeasureSpec(rateWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(rateHeight, MeasureSpec.EXACTLY));
        typeView.measure(
                MeasureSpec.makeMeasureSpec(typeWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(typeHeight, MeasureSpec.EXACTLY));

        // The parent's measure specs are ignored: the width is always the screen width, and the
        // height is the adHeight given at construction.
        setMeasuredDimension(
                screenWidth,
                adHeight);
    }
}
