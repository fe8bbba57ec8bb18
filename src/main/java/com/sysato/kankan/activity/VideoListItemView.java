/*
 * List row view for one video, with a poster on the left, a play button on the right, and a column
 * of title, play time or rating, and duration text between them. measureContent derives every size
 * from the poster height dimension, the background padding and the view width, and stores the
 * sizes in static fields shared by all rows. layoutContent turns those sizes into rectangles,
 * which onMeasure and onLayout then apply to the child views. A wide mode instead shows only the
 * poster, centred at the smaller of the view's width and height, with a height one quarter of
 * that.
 */
package com.sysato.kankan.activity;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import com.sysato.kankan.ThemeAware;
import com.sysato.kankan.view.BaseLayout;
import com.sysato.kankan.view.QxRatingBar;
import com.sysato.phone.R;

/**
 * This view contains an image view, a play button, rating bar, text view, etc.
 * 
 */
class VideoListItemView extends BaseLayout implements ThemeAware {
    /**
     * These sizes are static, so every instance shares one set and the last measureContent call
     * wins. They are valid only once measureContent has run.
     */
    private static int itemHeight;
    private static int posterWidth;
    private static int posterHeight;
    private static int playButtonWidth;
    private static int playButtonHeight;
    private static int titleWidth;
    private static int titleHeight;
    private static int ratingWidth;
    private static int ratingHeight;
    private static int rateWidth;
    private static int rateHeight;
    private static int durationWidth;
    private static int durationHeight;
    private static int playTimeWidth;
    private static int playTimeHeight;
    private static int imageDisplayWidth;
    private static int imageDisplayHeight;
    private static int itemPadding;
    private static int listPadding;
    
    /**
     * When true, only the poster is measured and laid out, as a wide banner. The constructor sets
     * it to false.
     */
    private boolean wideLayout;
    /**
     * Holds the background drawable's padding, read in measureContent; it keeps its previous
     * values, zeros at first, when the view has no background.
     */
    private Rect paddingRect;
    /**
     * Child rectangles in this view's coordinates; createRects must allocate them before
     * layoutContent writes them.
     */
    private Rect posterRect;
    private Rect playButtonRect;
    private Rect titleRect;
    private Rect ratingRect;
    private Rect rateRect;
    private Rect durationRect;
    private Rect playTimeRect;
    
    /**
     * Child views are package-visible, so CategoryAdapter can bind data and toggle their
     * visibility directly.
     */
    ImageView posterView;
    ImageView playButton;
    TextView titleView;
    QxRatingBar ratingBar;
    TextView rateView;
    TextView durationView;
    TextView playTimeView;
    
    public VideoListItemView(final Context context) {
        super(context);
        // Inflates the row layout into this view; every id looked up below must exist in that
        // layout, or the matching field is null.
        LayoutInflater.from(context).inflate(R.layout.video_list_item, this);
        
        posterView = (ImageView)findViewById(R.id.video_img);
        playButton = (ImageView)findViewById(R.id.play_btn);
        titleView = (TextView)findViewById(R.id.title);
        ratingBar = (QxRatingBar)findViewById(R.id.rating_bar);
        rateView = (TextView)findViewById(R.id.rate);
        playTimeView = (TextView)findViewById(R.id.play_time);
        durationView = (TextView)findViewById(R.id.duration);

        paddingRect = new Rect();
        wideLayout = false;
    }
    
    @Override
    public void createRects() {
        posterRect = new Rect();
        playButtonRect = new Rect();
        titleRect = new Rect();
        ratingRect = new Rect();
        rateRect = new Rect();
        durationRect = new Rect();
        playTimeRect = new Rect();
    }
    
    @Override
    public void applyLightTheme() {
        posterView.setBackgroundResource(R.drawable.poster_bg_light);
        titleView.setTextColor(getResources().getColor(R.color.title_text_color_light));
        playTimeView.setTextColor(getResources().getColor(R.color.sub_title_text_color_wh));
        durationView.setTextColor(getResources().getColor(R.color.sub_title_text_color_wh));
        rateView.setTextColor(getResources().getColor(R.color.sub_title_text_color_wh));
        playButton.setImageResource(R.drawable.list_play_btn_normal_light);
    }
    
    @Override
    public void applyDarkTheme() {
        posterView.setBackgroundResource(R.drawable.poster_bg_dark);
        titleView.setTextColor(getResources().getColor(R.color.title_text_color_dark));
        playTimeView.setTextColor(getResources().getColor(R.color.sub_title_text_color_bl));
        durationView.setTextColor(getResources().getColor(R.color.sub_title_text_color_bl));
        rateView.setTextColor(getResources().getColor(R.color.sub_title_text_color_bl));
        // The dark theme also switches the rating bar's progress and background drawables.
        ratingBar.setDrawableId(
                R.drawable.rate_bar_progress_dark, 
                R.drawable.rate_bar_bg_dark);
        playButton.setImageResource(R.drawable.list_play_btn_dark);
    }
    
    /**
     * Derives every row size. Worked example with poster height 120, item padding 8, list padding
     * 10, no background padding and viewWidth 720: poster 100x120, row height 136, play button
     * 45x54, title 501x52, and rating, rate, play time and duration rows each 26 high.
     */
    @Override
    public void measureContent() {
        Drawable background = getBackground();
        if (background != null) {
            background.getPadding(paddingRect);
        }
        itemPadding = getResources().getDimensionPixelSize(R.dimen.list_item_padding);
        listPadding = getResources().getDimensionPixelSize(R.dimen.list_padding);

        posterHeight = getResources().getDimensionPixelSize(R.dimen.video_post_height);
        // The poster keeps a 5:6 width-to-height ratio, rounded down by integer division.
        posterWidth = posterHeight * 5 / 6;
        
        // The row height is the poster height plus the background padding above and below, plus
        // itemPadding on each side.
        itemHeight = posterHeight + paddingRect.top + paddingRect.bottom + itemPadding * 2;
        
        // The play button is 2/5 of the row height, with a 41:49 width-to-height ratio: a row of
        // 136 gives a button 54 high and 45 wide.
        playButtonHeight = itemHeight * 2 / 5;
        playButtonWidth = playButtonHeight * 41 / 49;
        
        // The title column fills what is left between the poster and the play button after the
        // paddings. Example: 720-45-100-24-50 gives 501. A narrow viewWidth makes this value
        // negative.
        titleWidth = viewWidth - playButtonWidth - posterWidth - 3 * itemPadding - listPadding * 5;
        titleHeight = (posterHeight - 2 * itemPadding) / 2;
        ratingHeight = titleHeight / 2;
        
        // The bar is measured with AT_MOST the title width, so it takes its natural width up to
        // the column width; the rate text then gets the remainder of the column.
        ratingBar.measure(
                MeasureSpec.makeMeasureSpec(titleWidth, MeasureSpec.AT_MOST), 
                MeasureSpec.makeMeasureSpec(ratingHeight, MeasureSpec.EXACTLY));
        ratingWidth = ratingBar.getMeasuredWidth();
        rateWidth = titleWidth - ratingWidth;
        rateHeight = ratingHeight;
        
        durationWidth = titleWidth;
        durationHeight = titleHeight / 2;
        playTimeWidth = titleWidth;
        playTimeHeight = titleHeight / 2;
        
        // The wide-mode poster uses the smaller of the view's width and height, with a 4:1
        // width-to-height ratio: 720 gives a height of 180.
        imageDisplayWidth = viewWidth < viewHeight ? viewWidth : viewHeight;
        imageDisplayHeight = imageDisplayWidth * 80 / 320;
    }
    
    /**
     * Positions follow from the static sizes. With the example above, the poster spans x 20 to
     * 120, the title column 138 to 639, and the play button 657 to 702 at y 41, which centres it
     * vertically. This leaves a gap of listPadding plus itemPadding between the title and the
     * button.
     */
    @Override
    public void layoutContent(boolean changed, int left, int top,
            int right, int bottom) {
        posterRect.left = 2 * listPadding;
        posterRect.right = posterRect.left + posterWidth;
        posterRect.top = paddingRect.top + itemPadding;
        posterRect.bottom = posterRect.top + posterHeight;

        playButtonRect.left = viewWidth - playButtonWidth - listPadding - itemPadding;
        playButtonRect.right = playButtonRect.left + playButtonWidth;
        playButtonRect.top = (itemHeight - playButtonHeight) / 2;
        playButtonRect.bottom = playButtonRect.top + playButtonHeight;

        titleRect.left = posterRect.right + listPadding + itemPadding;
        titleRect.right = titleRect.left + titleWidth;
        titleRect.top = posterRect.top + itemPadding;
        titleRect.bottom = titleRect.top + titleHeight;
        
        // Title, play time and duration form a stack of rows, each starting where the previous one
        // ends.
        playTimeRect.left = titleRect.left;
        playTimeRect.right = titleRect.right;
        playTimeRect.top = titleRect.bottom;
        playTimeRect.bottom = playTimeRect.top + playTimeHeight;
        
        durationRect.left = playTimeRect.left;
        durationRect.right = playTimeRect.right;
        durationRect.top = playTimeRect.bottom;
        durationRect.bottom = durationRect.top + durationHeight;

        // The rating row sits under play time when play time is shown; otherwise it takes the play
        // time slot directly under the title. isShown is false for INVISIBLE or GONE views and for
        // views with a hidden ancestor.
        if (ratingBar.isShown()) {
            if (playTimeView.isShown()) {
                ratingRect.left = titleRect.left;
                ratingRect.right = ratingRect.left + ratingWidth;
                ratingRect.top = playTimeRect.bottom;
                ratingRect.bottom = ratingRect.top + ratingHeight;

                rateRect.left = ratingRect.right;
                rateRect.right = rateRect.left + rateWidth;
                rateRect.top = playTimeRect.bottom;
                rateRect.bottom = ratingRect.bottom;
            }
            else {
                ratingRect.left = titleRect.left;
                ratingRect.right = ratingRect.left + ratingWidth;
                ratingRect.top = titleRect.bottom;
                ratingRect.bottom = ratingRect.top + ratingHeight;

                rateRect.left = ratingRect.right;
                rateRect.right = rateRect.left + rateWidth;
                rateRect.top = titleRect.bottom;
                rateRect.bottom = ratingRect.bottom;
            }
        }
        else {
            // A hidden rating bar gets an empty rectangle, so onLayout lays out both the bar and
            // the rate text with zero size.
            ratingRect.set(0, 0, 0, 0);
            rateRect.set(0, 0, 0, 0);
        }
    }

    /**
     * Reads the static sizes, so measureContent must have run by this point. Every child gets an
     * EXACTLY spec of its computed size, whatever the parent's specs are.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        if (wideLayout) {
            posterView.measure(
                    MeasureSpec.makeMeasureSpec(viewWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(imageDisplayHeight, MeasureSpec.EXACTLY));
            // In wide mode the play button, text and rating views are not measured at all.
            setMeasuredDimension(viewWidth, imageDisplayHeight);
        }
        else {
            posterView.measure(
                    MeasureSpec.makeMeasureSpec(posterWidth, MeasureSpec.EXACTLY), 
                    MeasureSpec.makeMeasureSpec(posterHeight, MeasureSpec.EXACTLY));
            playButton.measure(
                    MeasureSpec.makeMeasureSpec(playButtonWidth, MeasureSpec.EXACTLY), 
                    MeasureSpec.makeMeasureSpec(playButtonHeight, MeasureSpec.EXACTLY));
            titleView.measure(
                    MeasureSpec.makeMeasureSpec(titleWidth, MeasureSpec.EXACTLY), 
                    MeasureSpec.makeMeasureSpec(titleHeight, MeasureSpec.EXACTLY));
            ratingBar.measure(
                    MeasureSpec.makeMeasureSpec(ratingWidth, MeasureSpec.EXACTLY), 
                    MeasureSpec.makeMeasureSpec(ratingHeight, MeasureSpec.EXACTLY));
            rateView.measure(
                    MeasureSpec.makeMeasureSpec(rateWidth, MeasureSpec.EXACTLY), 
                    MeasureSpec.makeMeasureSpec(rateHeight, MeasureSpec.EXACTLY));
            playTimeView.measure(
                    MeasureSpec.makeMeasureSpec(playTimeWidth, MeasureSpec.EXACTLY), 
                    MeasureSpec.makeMeasureSpec(playTimeHeight, MeasureSpec.EXACTLY));
            durationView.measure(
                    MeasureSpec.makeMeasureSpec(durationWidth, MeasureSpec.EXACTLY), 
                    MeasureSpec.makeMeasureSpec(durationHeight, MeasureSpec.EXACTLY));
            
            // The row height is fixed at itemHeight regardless of the parent's height spec.
            setMeasuredDimension(viewWidth, itemHeight);
        }
    }

    /**
     * Places each child at the rectangle filled in by layoutContent. In wide mode only the poster
     * is placed.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        
        if (wideLayout) {
            // Subtracting the display width and halving centres the poster horizontally; when
            // viewWidth is the smaller side, the offset is 0.
            int left = (viewWidth - imageDisplayWidth) / 2;
            posterView.layout(left, 0, left + imageDisplayWidth, imageDisplayHeight);
        }
        else {
            posterView.layout(posterRect.left, posterRect.top, 
                    posterRect.right, posterRect.bottom);

            playButton.layout(playButtonRect.left, playButtonRect.top, 
                    playButtonRect.right, playButtonRect.bottom);

            titleView.layout(titleRect.left, titleRect.top, 
                    titleRect.right, titleRect.bottom);

            ratingBar.layout(ratingRect.left, ratingRect.top, 
                    ratingRect.right, ratingRect.bottom);
            rateView.layout(rateRect.left, rateRect.top, 
                    rateRect.right, rateRect.bottom);

            playTimeView.layout(playTimeRect.left, playTimeRect.top, 
                    playTimeRect.right, playTimeRect.bottom);
            durationView.layout(durationRect.left, durationRect.top, 
                    durationRect.right, durationRect.bottom);
        }
    }
}
