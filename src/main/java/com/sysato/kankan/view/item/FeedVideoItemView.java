/*
 * Lays out one feed row by hand: an optional full-width date header, then a vertical time-line
 * strip on the left with a title and a picture to its right. Beside the picture sit a video title,
 * an optional rating bar with its rate text, a play time and a duration, and a divider runs along
 * the bottom edge. measureContent computes every size from viewWidth, paddingLarge, screenHeight
 * and the children's own measurements and keeps them in fields; onMeasure forces each child to
 * exactly those sizes. layoutContent turns them into Rects allocated by createRects, and onLayout
 * places the children. setShowDateItem and the visibility of the picture and rating bar decide
 * which boxes collapse to zero.
 */
package com.sysato.kankan.view.item;

import android.content.Context;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import com.sysato.kankan.view.BaseLayout;
import com.sysato.kankan.view.QxRatingBar;
import com.sysato.kankan.ThemeAware;
import com.sysato.phone.R;

public class FeedVideoItemView extends BaseLayout implements ThemeAware{
    public FeedDateItem dateItem;
    public TextView title;
    public ImageView img;
    public TextView videoTitle;
    public QxRatingBar ratingBar;
    public TextView rateText;
    public TextView playTime;
    public TextView duration;
    public ImageView timeLine;
    public ImageView divide;

    private int dateItemWidth;
    private int dateItemHeight;
    private Rect dateItemRect;

    private int titleWidth;
    private int titleHeight;
    private Rect titleRect;

    private int imageWidth;
    private int imageHeight;
    private Rect imageRect;

    private int padding;

    private int videoTitleWidth;
    private int videoTitleHeight;
    private Rect videoTitleRect;
    
    private int ratingBarWidth;
    private int ratingBarHeight;
    private Rect ratingBarRect;

    private int rateTextWidth;
    private int rateTextHeight;
    private Rect rateTextRect;
    
    private int playTimeWidth;
    private int playTimeHeight;
    private Rect playTimeRect;
    
    private int durationWidth;
    private int durationHeight;
    private Rect durationRect;

    private int timeLineWidth;
    private int timeLineHeight;
    private Rect timeLineRect;

    private int divideWidth;
    private int divideHeight;
    private Rect divideRect;
    /**
     * Read only in measureContent, so a change shows after the next measure pass; setShowDateItem
     * does not request one itself.
     */
    private boolean showDateItem = false;

    /**
     * Height of everything under the date header: two paddings, the title, the picture and the
     * divider.
     */
    private int contentHeight;
    // content plus the optional date header
    private int itemHeight;

    public FeedVideoItemView(Context context) {
        super(context);
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.feed_item,this);
        dateItem = (FeedDateItem)findViewById(R.id.date_item);
        title = (TextView)findViewById(R.id.title);
        img = (ImageView)findViewById(R.id.img);
        videoTitle = (TextView)findViewById(R.id.video_title);
        ratingBar = (QxRatingBar)findViewById(R.id.video_ratingBar);
        rateText = (TextView)findViewById(R.id.video_rate_text);
        playTime = (TextView)findViewById(R.id.video_play_time);
        duration = (TextView)findViewById(R.id.video_duration);
        timeLine = (ImageView)findViewById(R.id.time_line);
        divide = (ImageView)findViewById(R.id.divide);
    }

    @Override
    public void measureContent() {
        padding = paddingLarge;
        // When shown, the date header takes the full width and its own height, capped at
        // screenHeight; when hidden both are zero, so itemHeight equals contentHeight and the rest
        // of the row starts at the top.
        if(showDateItem){
            dateItemWidth = viewWidth;
            dateItem.measure(MeasureSpec.makeMeasureSpec(dateItemWidth, MeasureSpec.EXACTLY), 
                    MeasureSpec.makeMeasureSpec(screenHeight, MeasureSpec.AT_MOST));
            dateItemHeight = dateItem.getMeasuredHeight();
        }else{
            dateItemWidth = 0;
            dateItemHeight = 0;
        }
        // Only the time line's own width is used from this measure; its height is replaced by
        // contentHeight further down.
        timeLine.measure(MeasureSpec.makeMeasureSpec(viewWidth, MeasureSpec.AT_MOST), 
                MeasureSpec.makeMeasureSpec(screenHeight, MeasureSpec.AT_MOST));
        timeLineWidth = timeLine.getMeasuredWidth();
        // The title starts one padding right of the time line, which is itself one padding in, so
        // this width runs it to the row's right edge: with 720, padding 20 and a 20 wide time
        // line, 660 wide from x 60 to 720.
        titleWidth = viewWidth - timeLineWidth - padding * 2;
        title.measure(MeasureSpec.makeMeasureSpec(titleWidth,MeasureSpec.EXACTLY), 
                MeasureSpec.makeMeasureSpec(screenHeight, MeasureSpec.AT_MOST));
        titleHeight = title.getMeasuredHeight(); 
        divideWidth = viewWidth;
        divide.measure(MeasureSpec.makeMeasureSpec(divideWidth, MeasureSpec.EXACTLY), 
                MeasureSpec.makeMeasureSpec(screenHeight,MeasureSpec.AT_MOST));
        divideHeight = divide.getMeasuredHeight(); 
        // isShown is true only when the picture and its ancestors are visible; otherwise the
        // picture gets a zero box, which also drops imageHeight from contentHeight.
        if(img.isShown()){
            // Four paddings narrower than the row, with height from the fixed 2.33 ratio: for 720
            // and padding 20, 640 wide and (int)(640 / 2.33) = 274 high, the cast dropping the
            // fraction.
            imageWidth = viewWidth - padding * 4;
            imageHeight = (int)(imageWidth / 2.33);
        }else{
            imageWidth = 0;
            imageHeight = 0;
        }

        // With padding 20, title 40, picture 274 and a 2 pixel divider this is 40 + 40 + 274 + 2 =
        // 356.
        contentHeight = padding * 2 + titleHeight + imageHeight + divideHeight;

        // The column beside the picture gets the row width less the time line, the picture and
        // three paddings.
        videoTitleWidth = viewWidth - timeLineWidth 
                - imageWidth - padding * 3;
        // The video title takes half of the picture height less two paddings, and the rating bar
        // half of that: (274 - 40) / 2 = 117, then 117 / 2 = 58 by integer division.
        videoTitleHeight = (imageHeight - padding * 2) / 2;
        ratingBarHeight = videoTitleHeight / 2;


        // The rating bar's height is fixed but its width is capped at the column width, so it
        // picks its own width; the rate text then fills the rest of the column at the same height.
        ratingBar.measure(MeasureSpec.makeMeasureSpec(videoTitleWidth,MeasureSpec.AT_MOST), 
                MeasureSpec.makeMeasureSpec(ratingBarHeight, MeasureSpec.EXACTLY));
        ratingBarWidth = ratingBar.getMeasuredWidth();

        rateTextWidth = videoTitleWidth - ratingBarWidth;
        rateTextHeight = ratingBarHeight;

        playTimeWidth = videoTitleWidth;
        // Play time and duration each get the full column width and a quarter of the picture
        // height, 274 / 4 = 68.
        playTimeHeight = imageHeight / 4;

        durationWidth = playTimeWidth;
        durationHeight = playTimeHeight;


        // The time line spans the content only, not the date header above it.
        timeLineHeight = contentHeight;

        // Adds the date header, which is zero when hidden; this is the height reported in
        // onMeasure and the bottom the divider is anchored to.
        itemHeight = contentHeight + dateItemHeight;
    }

    public void setShowDateItem(boolean show){
        showDateItem = show;
    }
    @Override
    public void layoutContent(boolean changed, int l, int t, int r, int b) {
        // The date header sits at the row's top-left; every other vertical position starts from
        // its bottom, which is 0 when it is hidden.
        dateItemRect.left = 0;
        dateItemRect.right = dateItemRect.left + dateItemWidth;
        dateItemRect.top = 0;
        dateItemRect.bottom = dateItemRect.top + dateItemHeight;
        // The time line is inset one padding from the left and runs from the header's bottom for
        // contentHeight; the title starts one padding to its right and one padding below the
        // header.
        timeLineRect.left = padding;
        timeLineRect.right = timeLineRect.left + timeLineWidth;
        timeLineRect.top = dateItemRect.bottom;
        timeLineRect.bottom = timeLineRect.top + contentHeight;
        titleRect.left = timeLineRect.right + padding;
        titleRect.right = titleRect.left + titleWidth;
        titleRect.top = dateItemRect.bottom + padding;
        titleRect.bottom = titleRect.top + titleHeight;
        // The picture shares the title's left edge and starts right under it; the video title sits
        // one padding right of the picture, level with its top.
        imageRect.left = titleRect.left;
        imageRect.right = imageRect.left + imageWidth;
        imageRect.top = titleRect.bottom;
        imageRect.bottom = imageRect.top + imageHeight;
        videoTitleRect.left = imageRect.right + padding;
        videoTitleRect.right = videoTitleRect.left + videoTitleWidth;
        videoTitleRect.top = imageRect.top;
        videoTitleRect.bottom = videoTitleRect.top + videoTitleHeight;
        playTimeRect.left = videoTitleRect.left;
        playTimeRect.right = playTimeRect.left + playTimeWidth;
        // Play time skips the rating bar's row only while the bar is shown, so a hidden bar pulls
        // play time and duration up by ratingBarHeight; duration stacks directly under play time
        // with the same size.
        playTimeRect.top = videoTitleRect.bottom + (ratingBar.isShown() ? ratingBarHeight : 0);
        playTimeRect.bottom = playTimeRect.top + playTimeHeight;
        durationRect.left = playTimeRect.left;
        durationRect.right = playTimeRect.right;
        durationRect.top = playTimeRect.bottom;
        durationRect.bottom = durationRect.top + playTimeHeight;
        // A hidden rating bar and its rate text are laid out as empty boxes at the origin;
        // rateTextRect copies the bar's zeroed Rect.
        if(ratingBar.isShown()){
            ratingBarRect.left = videoTitleRect.left;
            ratingBarRect.right = ratingBarRect.left + ratingBarWidth;
            ratingBarRect.top = videoTitleRect.bottom;
            ratingBarRect.bottom = ratingBarRect.top + ratingBarHeight;

            rateTextRect.left = ratingBarRect.right;
            rateTextRect.right = rateTextRect.left + rateTextWidth;
            rateTextRect.top = ratingBarRect.top;
            rateTextRect.bottom = ratingBarRect.bottom;
        }else{
            ratingBarRect.set(0, 0, 0, 0);
            rateTextRect.set(ratingBarRect);
        }

        // The divider spans the full width and is anchored to the bottom of the whole row, so it
        // covers the last divideHeight pixels that contentHeight set aside for it.
        divideRect.left = 0;
        divideRect.right = divideRect.left + divideWidth;
        divideRect.bottom = itemHeight;
        divideRect.top = divideRect.bottom - divideHeight;
    }

    @Override
    public void applyLightTheme() {
        // Forwards the theme to the date header, then sets text colours, the divider image and the
        // rating bar's drawables; applyDarkTheme does the same with the dark resources.
        dateItem.applyLightTheme();
        title.setTextColor(getResources().
                getColorStateList(R.color.feed_title_text_color_light));

        divide.setImageResource(R.drawable.list_divide_line_light);
        videoTitle.setTextColor(getResources().
                getColorStateList(R.color.list_title_text_color_light));
        playTime.setTextColor(getResources().
                getColorStateList(R.color.list_sub_title_text_color_light));
        duration.setTextColor(getResources().
                getColorStateList(R.color.list_sub_title_text_color_light));
        rateText.setTextColor(getResources().
                getColorStateList(R.color.list_sub_title_text_color_light));
        ratingBar.setDrawableId(R.drawable.rate_bar_progress_light,
                R.drawable.rate_bar_bg_light);
    }

    @Override
    public void applyDarkTheme() {
        dateItem.applyDarkTheme();
        title.setTextColor(getResources().
                getColorStateList(R.color.feed_title_text_color_dark));
        divide.setImageResource(R.drawable.list_divide_line_dark);
        videoTitle.setTextColor(getResources().
                getColorStateList(R.color.list_title_text_color_dark));
        playTime.setTextColor(getResources().
                getColorStateList(R.color.list_sub_title_text_color_dark));
        duration.setTextColor(getResources().
                getColorStateList(R.color.list_sub_title_text_color_dark));
        rateText.setTextColor(getResources().
                getColorStateList(R.color.list_sub_title_text_color_dark));
        ratingBar.setDrawableId(R.drawable.rate_bar_progress_dark,
                R.drawable.rate_bar_bg_dark);
    }

    @Override
    public void createRects() {
        // layoutContent changes these Rects in place and onLayout reads them, so they must exist
        // before the first layout pass.
        dateItemRect = new Rect();
        titleRect = new Rect();
        imageRect = new Rect();
        videoTitleRect = new Rect();
        ratingBarRect = new Rect();
        rateTextRect = new Rect();
        playTimeRect = new Rect();
        durationRect = new Rect();
        timeLineRect = new Rect();
        divideRect = new Rect();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Each child goes to its Rect from the latest layoutContent; collapsed parts get empty
        // Rects.
        dateItem.layout(dateItemRect.left, dateItemRect.top, dateItemRect.right,
                dateItemRect.bottom);
        title.layout(titleRect.left, titleRect.top, 
                titleRect.right, titleRect.bottom);
        img.layout(imageRect.left, imageRect.top,
                imageRect.right, imageRect.bottom);
        videoTitle.layout(videoTitleRect.left, videoTitleRect.top, 
                videoTitleRect.right, videoTitleRect.bottom);
        ratingBar.layout(ratingBarRect.left, ratingBarRect.top,
                ratingBarRect.right, ratingBarRect.bottom);
        rateText.layout(rateTextRect.left, rateTextRect.top, 
                rateTextRect.right, rateTextRect.bottom);
        playTime.layout(playTimeRect.left, playTimeRect.top,
                playTimeRect.right, playTimeRect.bottom);
        duration.layout(durationRect.left, durationRect.top,
                durationRect.right, durationRect.bottom);
        timeLine.layout(timeLineRect.left, timeLineRect.top,
                timeLineRect.right, timeLineRect.bottom);
        divide.layout(divideRect.left, divideRect.top,
                divideRect.right, divideRect.bottom);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Forces every child to the exact sizes stored by measureContent so measured sizes agree
        // with the Rects used in onLayout; the time line's height here is contentHeight, not what
        // it reported earlier.
        dateItem.measure(MeasureSpec.makeMeasureSpec(dateItemWidth, 
                MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(dateItemHeight,
                MeasureSpec.EXACTLY));
        title.measure(MeasureSpec.makeMeasureSpec(titleWidth,MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(titleHeight, MeasureSpec.EXACTLY));
        img.measure(MeasureSpec.makeMeasureSpec(imageWidth,MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(imageHeight, MeasureSpec.EXACTLY));
        videoTitle.measure(MeasureSpec.makeMeasureSpec(videoTitleWidth,
                MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(videoTitleHeight,
                        MeasureSpec.EXACTLY));
        ratingBar.measure(MeasureSpec.makeMeasureSpec(ratingBarWidth, 
                MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(ratingBarHeight, 
                        MeasureSpec.EXACTLY));
        rateText.measure(MeasureSpec.makeMeasureSpec(rateTextWidth,
                MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(rateTextHeight,
                        MeasureSpec.EXACTLY));
        playTime.measure(MeasureSpec.makeMeasureSpec(playTimeWidth,
                MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(playTimeHeight,
                        MeasureSpec.EXACTLY));
        duration.measure(MeasureSpec.makeMeasureSpec(durationWidth,
                MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(durationHeight,
                        MeasureSpec.EXACTLY));
        timeLine.measure(MeasureSpec.makeMeasureSpec(timeLineWidth,
                MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(timeLineHeight,
                        MeasureSpec.EXACTLY));
        divide.measure(MeasureSpec.makeMeasureSpec(divideWidth,
                MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(divideHeight,
                        MeasureSpec.EXACTLY));
        // The sizes in the incoming specs are not used; the row always reports viewWidth by
        // itemHeight.
        setMeasuredDimension(viewWidth, itemHeight);
    }
}
