/*
 * Lays out a video's detail header by hand: a poster with a same-sized background image and a
 * centered play button on the left, a column of text rows to its right ending in a rate row of
 * label, rating bar and number, and below the poster a source label followed by a horizontal
 * scroll. measureContent derives every size from the screen dimensions and paddingLarge,
 * createRects allocates the Rects, layoutContent fills them from those sizes, and onMeasure and
 * onLayout apply the sizes and Rects to the inflated children.
 */
package com.sysato.kankan.view.detail;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.TextView;

import com.sysato.kankan.view.BaseLayout;
import com.sysato.kankan.view.QxRatingBar;
import com.sysato.phone.R;

public class VideoInfoView2 extends BaseLayout {

	/**
	 * Positions relative to this view, allocated by createRects, filled by layoutContent and
	 * applied by onLayout; they stay null until createRects runs.
	 */
	private Rect posterRect;
	private Rect backgroundRect;
	private Rect playButtonRect;
	private Rect yearRect;
	private Rect areaRect;
	private Rect episodeNumRect;
	private Rect tagRect;
	private Rect playTimesRect;
	private Rect rateRect;
	private Rect ratingBarRect;
	private Rect rateNumRect;
	private Rect sourceRect;
	private Rect scrollRect;

	public ImageView posterImage;
	public ImageView playButton;
	public ImageView backgroundImage;
	public TextView yearText;
	public TextView areaText;
	public TextView episodeNumText;
	public TextView tagText;
	public TextView playTimesText;
	public TextView rateText;
	public QxRatingBar ratingBar;
	public TextView rateNumText;
	public TextView sourceText;
	public HorizontalScrollView sourceScroll;

	private int padding;
	private int posterWidth;
	private int posterHeight;
	private int backgroundWidth;
	private int backgroundHeight;
	private int playButtonWidth;
	private int playButtonHeight;
	private int infoWidth;
	private int yearHeight;
	private int areaWidth;
	private int rowHeight;
	private int episodeNumWidth;
	private int episodeNumHeight;
	private int tagWidth;
	private int tagHeight;
	private int playTimesWidth;
	private int playTimesHeight;
	private int rateWidth;
	private int rateHeight;
	private int ratingBarWidth;
	private int ratingBarHeight;
	private int rateNumWidth;
	private int rateNumHeight;
	private int sourceWidth;
	private int sourceHeight;
	private int scrollWidth;
	private int scrollHeight;
	/**
	 * Static and public, so every instance shares it and the latest measureContent sets it;
	 * onMeasure reports it as this view's height.
	 */
	public static int totalHeight;

	public VideoInfoView2(Context context) {
		this(context, null);
	}

	public VideoInfoView2(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Each id must exist in detail_video_info with the cast type, since measure and layout use
		// every field without a null check.
		LayoutInflater.from(context).inflate(R.layout.detail_video_info, this);
		posterImage = (ImageView) findViewById(R.id.video_img);
		playButton = (ImageView) findViewById(R.id.detail_play);
		backgroundImage = (ImageView) findViewById(R.id.video_bg);
		yearText = (TextView) findViewById(R.id.video_year);
		areaText = (TextView) findViewById(R.id.video_area);
		episodeNumText = (TextView) findViewById(R.id.video_episode_num);
		tagText = (TextView) findViewById(R.id.video_tag);
		playTimesText = (TextView) findViewById(R.id.video_play_times);
		rateText = (TextView) findViewById(R.id.rate);
		ratingBar = (QxRatingBar) findViewById(R.id.video_ratingBar);
		rateNumText = (TextView) findViewById(R.id.rate_num);
		sourceText = (TextView) findViewById(R.id.source);
		sourceScroll = (HorizontalScrollView) findViewById(R.id.source_scroll);
	}

	@Override
	public void measureContent() {
		// Sizes come from the screen, not from the measure specs, and the poster uses the shorter
		// side, so it is the same in portrait and landscape. The examples below use a 720 by 1280
		// screen with padding 30.
		int width = screenWidth;
		int height = screenHeight;
		padding = paddingLarge;

		// One eighth of the shorter side, 90 in the example; it decides which rows widen and sets
		// the height of the source row.
		int dividerWidth = Math.min(height, width) / 8;

		posterWidth = (Math.min(height, width) - padding * 2) / 3;
		// Divides before multiplying, so the height is a multiple of 6: posterWidth (720 - 60) / 3
		// = 220 gives 44 * 6 = 264, and a width of 223 would also give 264.
		posterHeight = posterWidth / 5 * 6;

		backgroundWidth = posterWidth;
		backgroundHeight = posterHeight;

		playButtonWidth = posterWidth / 2;
		playButtonHeight = playButtonWidth;

		// The year row takes a sixth of the poster and the other rows match it, so six rows fill
		// the poster height, 44 each in the example; without the year, five rows at a fifth each,
		// 52, fill it instead. isShown also needs every ancestor visible.
		if (yearText.isShown()) {
			yearHeight = posterHeight / 6;
		} else {
			yearHeight = 0;
		}

		// Rows start one padding right of the poster, so a smallWidth row ends two paddings from
		// the right edge and an infoWidth row ends dividerWidth before that: 720 - 220 - 120 - 90
		// = 290 against 380.
		infoWidth = width - posterWidth - padding * 4 - dividerWidth;
		areaWidth = infoWidth;
		if (yearText.isShown()) {
			rowHeight = posterHeight / 6;
		} else {
			rowHeight = posterHeight / 5;
		}
		int smallWidth = width - posterWidth - padding * 4;
		episodeNumHeight = rowHeight;
		// A row gets smallWidth when its top offset, yearHeight plus n times rowHeight, exceeds
		// dividerWidth, with n = 1, 2, 3 for the episode, tag and play-count rows. With the year
		// row shown, rowHeight 45 and dividerWidth 90, the episode
		// row keeps infoWidth (90 is not > 90) and the tag row widens (135 > 90).
		episodeNumWidth = yearHeight + rowHeight > dividerWidth ? smallWidth : infoWidth;
		tagHeight = rowHeight;
		tagWidth = yearHeight + 2 * rowHeight > dividerWidth ? smallWidth : infoWidth;
		playTimesHeight = rowHeight;
		playTimesWidth = yearHeight + 3 * rowHeight > dividerWidth ? smallWidth : infoWidth;

		// The rate row is split in order: the label takes its natural width up to infoWidth, the
		// number takes its natural width from what is left, and the rating bar gets the rest, for
		// example 290 - 80 - 50 = 160.
		rateText.measure(MeasureSpec.makeMeasureSpec(infoWidth,
				MeasureSpec.AT_MOST), MeasureSpec.makeMeasureSpec(rowHeight,
				MeasureSpec.EXACTLY));
		rateWidth = rateText.getMeasuredWidth();
		rateHeight = rowHeight;
		rateNumText.measure(MeasureSpec.makeMeasureSpec(infoWidth - rateWidth,
				MeasureSpec.AT_MOST),
				MeasureSpec.makeMeasureSpec(rowHeight, MeasureSpec.EXACTLY));
		rateNumWidth = rateNumText.getMeasuredWidth();
		ratingBarWidth = infoWidth - rateNumWidth - rateWidth;
		ratingBar.measure(
				MeasureSpec.makeMeasureSpec(ratingBarWidth, MeasureSpec.AT_MOST),
				MeasureSpec.makeMeasureSpec(rowHeight, MeasureSpec.AT_MOST));
		ratingBarHeight = ratingBar.getMeasuredHeight();
		// The bar's measured size replaces the space it was offered, since AT_MOST lets it be
		// smaller; layoutContent then puts the number right after the bar, not at the row's end.
		ratingBarWidth = ratingBar.getMeasuredWidth();
		rateNumHeight = rowHeight;

		int itemPadding = 2;

		// Source row height is dividerWidth plus 2 above and below, 94 in the example.
		scrollHeight = dividerWidth + itemPadding * 2;
		sourceText.measure(
				MeasureSpec.makeMeasureSpec(Math.min(height, width),
						MeasureSpec.AT_MOST),
				MeasureSpec.makeMeasureSpec(scrollHeight, MeasureSpec.EXACTLY));
		sourceWidth = sourceText.getMeasuredWidth();
		sourceHeight = scrollHeight;
		// layoutContent ends the scroll at viewWidth - padding, which matches padding +
		// sourceWidth + scrollWidth only when viewWidth equals screenWidth.
		scrollWidth = width - sourceWidth - padding * 2;

		// Top padding, poster, gap, source row and bottom padding: 90 + 264 + 94 = 448 in the
		// example. Half the shorter side, 360, is the floor, so a short header still reports at
		// least that.
		totalHeight = padding * 3 + posterHeight + scrollHeight;
		if (totalHeight <= Math.min(height, width) / 2) {
			totalHeight = Math.min(height, width) / 2;
		}
	}

	@Override
	public void layoutContent(boolean changed, int l, int t, int r, int b) {
		// Each text row's top is the previous row's bottom, starting at the poster top, so a zero
		// yearHeight moves the area row to the top; the rate row ends at the poster bottom when
		// the year is shown and up to 4 pixels above it otherwise.
		posterRect.left = padding;
		posterRect.right = posterRect.left + posterWidth;
		posterRect.top = padding;
		posterRect.bottom = posterRect.top + posterHeight;
		backgroundRect.left = posterRect.left;
		backgroundRect.right = posterRect.right;
		backgroundRect.top = posterRect.top;
		backgroundRect.bottom = posterRect.bottom;
		// The play button is centered on the poster: (220 - 110) / 2 = 55 across and (264 - 110) /
		// 2 = 77 down.
		playButtonRect.left = posterRect.left
				+ (posterWidth - playButtonWidth) / 2;
		playButtonRect.right = playButtonRect.left + playButtonWidth;
		playButtonRect.top = posterRect.top
				+ (posterHeight - playButtonHeight) / 2;
		playButtonRect.bottom = playButtonRect.top + playButtonHeight;
		yearRect.left = posterRect.right + padding;
		yearRect.right = yearRect.left + infoWidth;
		yearRect.top = posterRect.top;
		yearRect.bottom = yearRect.top + yearHeight;
		areaRect.left = yearRect.left;
		areaRect.right = areaRect.left + areaWidth;
		areaRect.top = yearRect.bottom;
		areaRect.bottom = areaRect.top + rowHeight;
		episodeNumRect.left = areaRect.left;
		episodeNumRect.right = episodeNumRect.left + episodeNumWidth;
		episodeNumRect.top = areaRect.bottom;
		episodeNumRect.bottom = episodeNumRect.top + episodeNumHeight;
		tagRect.left = episodeNumRect.left;
		tagRect.right = tagRect.left + tagWidth;
		tagRect.top = episodeNumRect.bottom;
		tagRect.bottom = tagRect.top + tagHeight;
		playTimesRect.left = tagRect.left;
		playTimesRect.right = playTimesRect.left + playTimesWidth;
		playTimesRect.top = tagRect.bottom;
		playTimesRect.bottom = playTimesRect.top + playTimesHeight;
		rateRect.left = playTimesRect.left;
		rateRect.right = rateRect.left + rateWidth;
		rateRect.top = playTimesRect.bottom;
		rateRect.bottom = rateRect.top + rateHeight;
		ratingBarRect.left = rateRect.right;
		ratingBarRect.right = ratingBarRect.left + ratingBarWidth;
		// Centers the bar vertically in the rate row using the height it measured under the
		// rowHeight limit.
		ratingBarRect.top = rateRect.top + (rowHeight - ratingBarHeight) / 2;
		ratingBarRect.bottom = ratingBarRect.top + ratingBarHeight;
		rateNumRect.left = ratingBarRect.right;
		rateNumRect.right = rateNumRect.left + rateNumWidth;
		rateNumRect.top = rateRect.top;
		rateNumRect.bottom = rateRect.bottom;
		sourceRect.left = padding;
		sourceRect.right = sourceRect.left + sourceWidth;
		// The source row sits one padding below the poster.
		sourceRect.top = posterRect.bottom + padding;
		sourceRect.bottom = sourceRect.top + sourceHeight;
		scrollRect.left = sourceRect.right;
		scrollRect.right = viewWidth - padding;
		scrollRect.top = sourceRect.top;
		scrollRect.bottom = sourceRect.bottom;
	}

	@Override
	public void createRects() {
		posterRect = new Rect();
		backgroundRect = new Rect();
		playButtonRect = new Rect();
		yearRect = new Rect();
		areaRect = new Rect();
		episodeNumRect = new Rect();
		tagRect = new Rect();
		playTimesRect = new Rect();
		rateRect = new Rect();
		ratingBarRect = new Rect();
		rateNumRect = new Rect();
		sourceRect = new Rect();
		scrollRect = new Rect();
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// Children are placed at the Rects from layoutContent, so those Rects have to be filled
		// before this runs.
		super.onLayout(changed, l, t, r, b);

		posterImage.layout(posterRect.left, posterRect.top, posterRect.right,
				posterRect.bottom);
		backgroundImage.layout(backgroundRect.left, backgroundRect.top,
				backgroundRect.right, backgroundRect.bottom);
		playButton.layout(playButtonRect.left, playButtonRect.top,
				playButtonRect.right, playButtonRect.bottom);
		yearText.layout(yearRect.left, yearRect.top, yearRect.right,
				yearRect.bottom);
		areaText.layout(areaRect.left, areaRect.top, areaRect.right,
				areaRect.bottom);
		episodeNumText.layout(episodeNumRect.left, episodeNumRect.top,
				episodeNumRect.right, episodeNumRect.bottom);
		tagText.layout(tagRect.left, tagRect.top, tagRect.right, tagRect.bottom);
		playTimesText.layout(playTimesRect.left, playTimesRect.top,
				playTimesRect.right, playTimesRect.bottom);
		rateText.layout(rateRect.left, rateRect.top,
				rateRect.right, rateRect.bottom);
		ratingBar.layout(ratingBarRect.left, ratingBarRect.top,
				ratingBarRect.right, ratingBarRect.bottom);
		rateNumText.layout(rateNumRect.left, rateNumRect.top, rateNumRect.right,
				rateNumRect.bottom);
		sourceText.layout(sourceRect.left, sourceRect.top, sourceRect.right,
				sourceRect.bottom);
		sourceScroll.layout(scrollRect.left, scrollRect.top, scrollRect.right,
				scrollRect.bottom);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The incoming specs only reach super; the view reports viewWidth by the static
		// totalHeight, and each child is measured EXACTLY with the sizes from the last
		// measureContent.
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		posterImage.measure(MeasureSpec.makeMeasureSpec(posterWidth,
				MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(posterHeight,
				MeasureSpec.EXACTLY));
		backgroundImage.measure(MeasureSpec.makeMeasureSpec(backgroundWidth,
				MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(
				backgroundHeight, MeasureSpec.EXACTLY));
		playButton.measure(MeasureSpec.makeMeasureSpec(playButtonWidth,
				MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(
				playButtonHeight, MeasureSpec.EXACTLY));
		yearText.measure(MeasureSpec.makeMeasureSpec(infoWidth,
				MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(yearHeight,
				MeasureSpec.EXACTLY));
		areaText.measure(MeasureSpec.makeMeasureSpec(areaWidth,
				MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(rowHeight,
				MeasureSpec.EXACTLY));
		episodeNumText.measure(MeasureSpec.makeMeasureSpec(episodeNumWidth,
				MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(
				episodeNumHeight, MeasureSpec.EXACTLY));
		tagText.measure(MeasureSpec.makeMeasureSpec(tagWidth,
				MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(tagHeight,
				MeasureSpec.EXACTLY));
		playTimesText.measure(
				MeasureSpec.makeMeasureSpec(playTimesWidth, MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(playTimesHeight, MeasureSpec.EXACTLY));
		// rateText is measured again, now EXACTLY at the natural width found in measureContent.
		rateText.measure(MeasureSpec.makeMeasureSpec(rateWidth,
				MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(rateHeight,
				MeasureSpec.EXACTLY));

		ratingBar.measure(MeasureSpec.makeMeasureSpec(ratingBarWidth,
				MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(
				ratingBarHeight, MeasureSpec.EXACTLY));
		rateNumText.measure(MeasureSpec.makeMeasureSpec(rateNumWidth,
				MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(rateNumHeight,
				MeasureSpec.EXACTLY));
		sourceText.measure(MeasureSpec.makeMeasureSpec(sourceWidth,
				MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(sourceHeight,
				MeasureSpec.EXACTLY));
		sourceScroll.measure(MeasureSpec.makeMeasureSpec(scrollWidth,
				MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(scrollHeight,
				MeasureSpec.EXACTLY));
		setMeasuredDimension(viewWidth, totalHeight);
	}
}
