/*
 * Lays out one row of a video list by hand. measureContent works out each child's size from a
 * poster height resource, the play button's natural width and the view width. layoutContent turns
 * those sizes into Rects, and onMeasure and onLayout apply them to the children. createRects must
 * run before layoutContent, which writes into the Rects that createRects allocates. setFullImage
 * switches between the full row and a mode in which only the poster is measured and laid out,
 * centred at the top.
 */
package com.sysato.kankan.view.item;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sysato.kankan.ThemeAware;
import com.sysato.kankan.view.BaseLayout;
import com.sysato.kankan.view.QxRatingBar;
import com.sysato.phone.R;

public class VideoItemView extends BaseLayout implements ThemeAware {
	/**
	 * Poster image on the left, title, play time, duration and rating in the
	 * middle, play button on the right. In full image mode only the image is
	 * shown, centred and scaled to 320:80.
	 */
	private boolean fullImage = false;
	
	/**
	 * Copy of the inherited paddingMiddle, taken in measureContent; every gap in the row is a
	 * multiple of it.
	 */
	private int margin;
	
	public ImageView videoImage;
	public ImageView playButton;
	public TextView title;
	public QxRatingBar ratingBar;
	public TextView rate;
	public TextView playTime;
	public TextView duration;
	
	private int imageWidth;
	private int imageHeight;
	private int playBtnWidth;
	private int playBtnHeight;
	private int titleWidth;
	private int titleHeight;
	
	private int ratingWidth;
	private int ratingHeight;
	private int rateWidth;
	private int rateHeight;
	private int playTimeWidth;
	private int playTimeHeight;
	private int durationWidth;
	private int durationHeight;
	
	private int fullImageWidth;
	private int fullImageHeight;
	
	private int totalHeight;
	
	private Rect imageBounds;
	private Rect playBtnBounds;
	private Rect titleBounds;
	private Rect ratingBounds;
	private Rect rateBounds;
	private Rect playTimeBounds;
	private Rect durationBounds;
	
	/**
	 * Filled from the background drawable's padding in measureContent, and left at zero when there
	 * is no background.
	 */
	private Rect backgroundPadding;
	
	public VideoItemView(Context context) {
		super(context);
		LayoutInflater.from(context).inflate(R.layout.video_list_item, this);
		
		videoImage = (ImageView)findViewById(R.id.video_img);
		playButton = (ImageView)findViewById(R.id.play_btn);
		title = (TextView)findViewById(R.id.title);
		ratingBar = (QxRatingBar)findViewById(R.id.rating_bar);
		rate = (TextView)findViewById(R.id.rate);
		playTime = (TextView)findViewById(R.id.play_time);
		duration = (TextView)findViewById(R.id.duration);
		// Allocated here rather than in createRects, because measureContent writes into it.
		backgroundPadding = new Rect();
		// The padding of this drawable is what measureContent reads into backgroundPadding to size
		// and offset the row.
		this.setBackgroundResource(R.drawable.list_selector_bg);
	}
	
	@Override
	public void measureContent() {
		Drawable background = getBackground();
        if (background != null) {
            background.getPadding(backgroundPadding);
        }
        
        margin = paddingMiddle;
        
        imageHeight = this.getResources().getDimensionPixelSize(R.dimen.video_post_height);
        // The poster keeps a 5:6 width to height ratio, rounded down by integer division, so a
        // height of 120 gives 100 and 125 gives 104.
        imageWidth = imageHeight * 5 / 6;
        // A 120 pixel poster, 4 pixels of background padding top and bottom and an 8 pixel margin
        // give 120 + 4 + 4 + 16 = 144.
        totalHeight = imageHeight + backgroundPadding.top + backgroundPadding.bottom + margin * 2;
        
        //get play button size
        playButton.measure(MeasureSpec.makeMeasureSpec(viewWidth, MeasureSpec.AT_MOST), MeasureSpec.makeMeasureSpec(viewWidth, MeasureSpec.AT_MOST));
        playBtnWidth = playButton.getMeasuredWidth();
        // The button is treated as square, with its height taken from its measured width.
        playBtnHeight = playBtnWidth;
        
        //get title size
        titleWidth = viewWidth - playBtnWidth - imageWidth - margin * 8;
        // The title width above is what remains after the poster, the button and eight margins
        // (two at each outer edge and two on each side of the title), e.g. 480 - 60 - 100 - 64 =
        // 256. The title gets half of the poster height less two margins, so 120 and 8 give 52,
        // and the lines below it get a quarter, 26 each.
        titleHeight = (imageHeight - margin * 2)/2;
        
        //get ratingbar width and height
		ratingHeight = titleHeight/2;
        // The height is forced to a quarter of the text block and the width is capped at the title
        // width, so the bar chooses its own width and the rate text takes whatever is left of the
        // title width.
        ratingBar.measure(MeasureSpec.makeMeasureSpec(titleWidth, MeasureSpec.AT_MOST), MeasureSpec.makeMeasureSpec(ratingHeight, MeasureSpec.EXACTLY));
        ratingWidth = ratingBar.getMeasuredWidth();
        rateWidth = titleWidth - ratingWidth;
        rateHeight = ratingHeight;
        
        durationWidth = titleWidth;
        durationHeight = titleHeight / 2;
        
        playTimeWidth = durationWidth;
        playTimeHeight = durationHeight;
        
        // The full image width is capped at screenWidth and its height is a quarter of that, the
        // 320:80 ratio. A 640 wide view with a larger cap gives 640 by 160.
        fullImageWidth = viewWidth < screenWidth? viewWidth: screenWidth;
        fullImageHeight = fullImageWidth * 80 / 320;
	}

	@Override
	public void layoutContent(boolean changed, int left, int top, int right,
			int bottom) {
		// The poster sits two margins in from the left and one margin below the background's top
		// padding.
		imageBounds.left = margin * 2;
		imageBounds.right = imageBounds.left + imageWidth;
		imageBounds.top = backgroundPadding.top + margin;
		imageBounds.bottom = imageBounds.top + imageHeight;
		
		playBtnBounds.left = viewWidth - playBtnWidth - margin * 2;
		playBtnBounds.right = playBtnBounds.left + playBtnWidth;
		// The button is centred vertically in the full row height, e.g. (144 - 60) / 2 = 42.
		playBtnBounds.top = (totalHeight - playBtnHeight)/2;
		playBtnBounds.bottom = playBtnBounds.top + playBtnHeight;
		
		titleBounds.left = imageBounds.right + margin * 2;
		titleBounds.right = titleBounds.left + titleWidth;
		// The title starts one margin below the poster's top; play time and then duration stack
		// directly beneath it.
		titleBounds.top = imageBounds.top + margin;
		titleBounds.bottom = titleBounds.top + titleHeight;
		
		playTimeBounds.left = titleBounds.left;
		playTimeBounds.right = titleBounds.right;
		playTimeBounds.top = titleBounds.bottom;
		playTimeBounds.bottom = playTimeBounds.top + playTimeHeight;
		
		durationBounds.left = playTimeBounds.left;
		durationBounds.right = playTimeBounds.right;
		durationBounds.top = playTimeBounds.bottom;
		durationBounds.bottom = durationBounds.top + durationHeight;
		
		// isShown also needs every ancestor to be visible, so a hidden row takes the else branch
		// and gets empty rating bounds. When play time is shown, the rating row starts where
		// duration starts and shares that line with it. Otherwise the rating moves up to the line
		// right under the title.
		if (ratingBar.isShown()) {
			if (playTime.isShown()) {
				ratingBounds.left = titleBounds.left;
				ratingBounds.right = ratingBounds.left + ratingWidth;
				ratingBounds.top = playTimeBounds.bottom;
				ratingBounds.bottom = ratingBounds.top + ratingHeight;
				
				rateBounds.left = ratingBounds.right;
				rateBounds.right = rateBounds.left + rateWidth;
				rateBounds.top = playTimeBounds.bottom;
				rateBounds.bottom = ratingBounds.bottom;
			} else {
				ratingBounds.left = titleBounds.left;
				ratingBounds.right = ratingBounds.left + ratingWidth;
				ratingBounds.top = titleBounds.bottom;
				ratingBounds.bottom = ratingBounds.top + ratingHeight;
				
				rateBounds.left = ratingBounds.right;
				rateBounds.right = rateBounds.left + rateWidth;
				rateBounds.top = titleBounds.bottom;
				rateBounds.bottom = ratingBounds.bottom;
			}
		} else {
			// Zero-sized bounds lay the bar and the rate text out as empty at the origin.
			ratingBounds.set(0, 0, 0, 0);
			rateBounds.set(0, 0, 0, 0);
		}
	}

	@Override
	public void applyLightTheme() {
		title.setTextColor(getResources().getColorStateList(R.color.list_title_text_color_light));
	    playTime.setTextColor(getResources().getColorStateList(R.color.list_sub_title_text_color_light));
	    duration.setTextColor(getResources().getColorStateList(R.color.list_sub_title_text_color_light));
	    rate.setTextColor(getResources().getColorStateList(R.color.list_sub_title_text_color_light));
	    playButton.setImageResource(R.drawable.list_play_btn_light);
	}

	@Override
	public void applyDarkTheme() {
		title.setTextColor(getResources().getColorStateList(R.color.list_title_text_color_dark));
	    playTime.setTextColor(getResources().getColorStateList(R.color.list_sub_title_text_color_dark));
	    duration.setTextColor(getResources().getColorStateList(R.color.list_sub_title_text_color_dark));
	    rate.setTextColor(getResources().getColorStateList(R.color.list_sub_title_text_color_dark));
	    playButton.setImageResource(R.drawable.list_play_btn_dark);
	}

	@Override
	public void createRects() {
		// Must run before layoutContent, which only writes into these objects and never creates
		// them.
		imageBounds = new Rect();
		playBtnBounds = new Rect();
		titleBounds = new Rect();
		ratingBounds = new Rect();
		rateBounds = new Rect();
		playTimeBounds = new Rect();
		durationBounds = new Rect();
	}
	
	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		if (fullImage) {
			// Centres the poster horizontally from the top edge: a 720 wide view with a 640 wide
			// image gives offX 40, so the image spans 40 to 680. No other child is laid out in
			// this mode.
			int offX = (viewWidth - fullImageWidth) / 2;
			videoImage.layout(offX, 0 , fullImageWidth + offX, fullImageHeight);
		} else {
			videoImage.layout(imageBounds.left, imageBounds.top, imageBounds.right, imageBounds.bottom);
			playButton.layout(playBtnBounds.left, playBtnBounds.top, playBtnBounds.right, playBtnBounds.bottom);
			title.layout(titleBounds.left, titleBounds.top, titleBounds.right, titleBounds.bottom);
			ratingBar.layout(ratingBounds.left, ratingBounds.top, ratingBounds.right, ratingBounds.bottom);
			rate.layout(rateBounds.left, rateBounds.top, rateBounds.right, rateBounds.bottom);
			playTime.layout(playTimeBounds.left, playTimeBounds.top, playTimeBounds.right, playTimeBounds.bottom);
			duration.layout(durationBounds.left, durationBounds.top, durationBounds.right, durationBounds.bottom);
		}
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// super.onMeasure runs first. Each branch then measures the children EXACTLY at the sizes
		// stored by measureContent and reports viewWidth by that mode's height.
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		if (fullImage) {
			// Only the poster is measured in full image mode, and the row's height becomes
			// fullImageHeight instead of totalHeight.
			videoImage.measure(MeasureSpec.makeMeasureSpec(viewWidth, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(fullImageHeight, MeasureSpec.EXACTLY));
			setMeasuredDimension(viewWidth, fullImageHeight);
		} else {
			videoImage.measure(MeasureSpec.makeMeasureSpec(imageWidth, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(imageHeight, MeasureSpec.EXACTLY));
			playButton.measure(MeasureSpec.makeMeasureSpec(playBtnWidth, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(playBtnHeight, MeasureSpec.EXACTLY));
			title.measure(MeasureSpec.makeMeasureSpec(titleWidth, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(titleHeight, MeasureSpec.EXACTLY));
			ratingBar.measure(MeasureSpec.makeMeasureSpec(ratingWidth, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(ratingHeight, MeasureSpec.EXACTLY));
			rate.measure(MeasureSpec.makeMeasureSpec(rateWidth, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(rateHeight, MeasureSpec.EXACTLY));
			playTime.measure(MeasureSpec.makeMeasureSpec(playTimeWidth, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(playTimeHeight, MeasureSpec.EXACTLY));
			duration.measure(MeasureSpec.makeMeasureSpec(durationWidth, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(durationHeight, MeasureSpec.EXACTLY));
			setMeasuredDimension(viewWidth, totalHeight);
		}
	}
	
	/**
	 * In full mode the title and play button become INVISIBLE, while the rating bar, play time and
	 * duration become GONE. The rate text's visibility is never changed here. Turning the mode off
	 * makes the other six children visible again.
	 */
	public void setFullImage(boolean full) {
		this.fullImage = full;
		if (full) {
			videoImage.setVisibility(View.VISIBLE);
			playButton.setVisibility(View.INVISIBLE);
			title.setVisibility(View.INVISIBLE);
			ratingBar.setVisibility(View.GONE);
			playTime.setVisibility(View.GONE);
			duration.setVisibility(View.GONE);
		} else {
			videoImage.setVisibility(View.VISIBLE);
			playButton.setVisibility(View.VISIBLE);
			title.setVisibility(View.VISIBLE);
			ratingBar.setVisibility(View.VISIBLE);
			playTime.setVisibility(View.VISIBLE);
			duration.setVisibility(View.VISIBLE);
		}
	}
}
