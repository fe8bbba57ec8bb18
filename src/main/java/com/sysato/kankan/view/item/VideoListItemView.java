/*
 * Lays out a video list row: a poster image on the left and a play button on the right. Between
 * them sits a title over a rating bar with a rate label, play time and duration text, plus an
 * optional ad badge near the right edge. measureContent takes the poster height from a dimension
 * resource and the play button's natural width, and splits the rest among the text views.
 * layoutContent converts these into Rects that onLayout applies. setAdStatusOn and setAdStatusOff
 * add and remove the badge at runtime.
 */
package com.sysato.kankan.view.item;

import android.content.Context;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import com.sysato.kankan.view.QxRatingBar;
import com.sysato.kankan.view.BaseLayout;
import com.sysato.phone.R;

public class VideoListItemView extends BaseLayout {

	public ImageView videoImage;
	public ImageView playButton;
	public TextView titleView;
	public QxRatingBar ratingBar;
	public TextView rateView;
	public TextView playTimeView;
	public TextView durationView;
	
	/**
	 * Null whenever no badge is shown; set by setAdStatusOn and cleared by setAdStatusOff.
	 */
	public ImageView adImage;

	private int padding;
	private int itemHeight;
	private int imageWidth;
	private int imageHeight;
	private int playBtnWidth;
	private int playBtnHeight;
	private int titleWidth;
	private int titleHeight;
	private int ratingWidth;
	private int ratingHeight;
	private int rateWidth;
	private int playTimeWidth;
	private int playTimeHeight;
	private int durationWidth;
	private int durationHeight;
	private int smallTextHeight;
	private int playIconSize;
	private int badgeSize;

	private Rect imageRect;
	private Rect playBtnRect;
	private Rect titleRect;
	private Rect ratingRect;
	private Rect rateRect;
	private Rect playTimeRect;
	private Rect durationRect;
	private Rect adRect;

	public VideoListItemView(Context context) {
		super(context);
		LayoutInflater.from(context).inflate(R.layout.video_list_item, this);
		videoImage = (ImageView) findViewById(R.id.video_img);
		playButton = (ImageView) findViewById(R.id.play_btn);
		titleView = (TextView) findViewById(R.id.title);
		ratingBar = (QxRatingBar) findViewById(R.id.rating_bar);
		rateView = (TextView) findViewById(R.id.rate);
		playTimeView = (TextView) findViewById(R.id.play_time);
		durationView = (TextView) findViewById(R.id.duration);

		// Both sizes are converted from dp once and truncated to whole pixels; at density 2.0,
		// 28dp gives 56 px and 15dp gives 30 px.
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		playIconSize = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 28, dm);
		badgeSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				15, dm);

		setBackgroundResource(R.drawable.list_selector_bg);
	}

	/**
	 * Example with paddingMiddle 10, a 180 px poster height, viewWidth 720 and a 60 px play
	 * button: imageWidth = 150 and titleWidth = 720 - 60 - 150 - 80 = 430. titleHeight = (180 -
	 * 20) / 2 = 80, smallTextHeight = 40 and itemHeight = 200. The eight paddings are two at each
	 * outer edge and two on each side of the text column.
	 */
	@Override
	public void measureContent() {
		padding = paddingMiddle;
		imageHeight = getResources().getDimensionPixelSize(
				R.dimen.video_post_height);
		imageWidth = imageHeight * 5 / 6;
		// Measured loosely to learn its natural width; the height is then set equal to that width
		// so the button is square.
		playButton.measure(
				MeasureSpec.makeMeasureSpec(viewWidth, MeasureSpec.AT_MOST),
				MeasureSpec.makeMeasureSpec(viewWidth, MeasureSpec.AT_MOST));
		playBtnWidth = playButton.getMeasuredWidth();
		playBtnHeight = playBtnWidth;
		titleWidth = viewWidth - playBtnWidth - imageWidth - padding * 8;
		titleHeight = (imageHeight - padding * 2) / 2;
		// The rating bar keeps its natural size within the text column, and the rate label takes
		// whatever width is left to its right.
		ratingBar.measure(
				MeasureSpec.makeMeasureSpec(titleWidth, MeasureSpec.AT_MOST),
				MeasureSpec.makeMeasureSpec(titleHeight, MeasureSpec.AT_MOST));
		ratingWidth = ratingBar.getMeasuredWidth();
		ratingHeight = ratingBar.getMeasuredHeight();
		rateWidth = titleWidth - ratingWidth;
		smallTextHeight = titleHeight / 2;
		playTimeWidth = titleWidth;
		playTimeHeight = smallTextHeight;
		durationWidth = titleWidth;
		durationHeight = smallTextHeight;
		itemHeight = padding * 2 + imageHeight;
	}

	/**
	 * With the example numbers: poster (20,10)-(170,190), centred vertically; play button
	 * (640,70)-(700,130); title (190,20)-(620,100). Rating and rate fill one small-text row from
	 * 100 to 140, with the bar centred in it. Play time starts at that same row's top, and
	 * duration fills 140 to 180.
	 */
	@Override
	public void layoutContent(boolean changed, int l, int t, int r, int b) {
		imageRect.left = padding * 2;
		imageRect.right = imageRect.left + imageWidth;
		imageRect.top = (itemHeight - imageHeight) / 2;
		imageRect.bottom = imageRect.top + imageHeight;

		playBtnRect.right = viewWidth - padding * 2;
		playBtnRect.left = playBtnRect.right - playBtnWidth;
		playBtnRect.top = (itemHeight - playBtnHeight) / 2;
		playBtnRect.bottom = playBtnRect.top + playBtnHeight;

		titleRect.left = imageRect.right + padding * 2;
		titleRect.right = titleRect.left + titleWidth;
		titleRect.top = imageRect.top + padding;
		titleRect.bottom = titleRect.top + titleHeight;

		ratingRect.left = titleRect.left;
		ratingRect.right = ratingRect.left + ratingWidth;
		ratingRect.top = titleRect.bottom
				+ (smallTextHeight - ratingHeight) / 2;
		ratingRect.bottom = ratingRect.top + ratingHeight;

		rateRect.left = ratingRect.right;
		rateRect.right = rateRect.left + rateWidth;
		rateRect.top = titleRect.bottom;
		rateRect.bottom = rateRect.top + smallTextHeight;

		playTimeRect.left = ratingRect.left;
		playTimeRect.right = playTimeRect.left + playTimeWidth;
		playTimeRect.top = rateRect.top;
		playTimeRect.bottom = playTimeRect.top + playTimeHeight;

		durationRect.left = playTimeRect.left;
		durationRect.right = durationRect.left + durationWidth;
		durationRect.top = playTimeRect.bottom;
		durationRect.bottom = durationRect.top + durationHeight;

		// The badge is placed from screenWidth, not viewWidth. It is playIconSize wide and
		// badgeSize tall, starting one padding below the poster top.
		adRect.left = screenWidth - playIconSize;
		adRect.right = screenWidth;
		adRect.top = imageRect.top + padding;
		adRect.bottom = imageRect.top + padding + badgeSize;
	}

	/**
	 * Detaches and forgets the badge, so a later setAdStatusOn builds a new ImageView; does
	 * nothing when no badge exists.
	 */
	public void setAdStatusOff() {
		if (adImage != null) {
			removeView(adImage);
			adImage = null;
		}
	}

	@Override
	public void createRects() {
		imageRect = new Rect();
		playBtnRect = new Rect();
		titleRect = new Rect();
		ratingRect = new Rect();
		rateRect = new Rect();
		playTimeRect = new Rect();
		durationRect = new Rect();
		adRect = new Rect();
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		videoImage.layout(imageRect.left, imageRect.top, imageRect.right,
				imageRect.bottom);
		playButton.layout(playBtnRect.left, playBtnRect.top, playBtnRect.right,
				playBtnRect.bottom);
		titleView.layout(titleRect.left, titleRect.top, titleRect.right,
				titleRect.bottom);
		ratingBar.layout(ratingRect.left, ratingRect.top, ratingRect.right,
				ratingRect.bottom);
		rateView.layout(rateRect.left, rateRect.top, rateRect.right,
				rateRect.bottom);
		playTimeView.layout(playTimeRect.left, playTimeRect.top,
				playTimeRect.right, playTimeRect.bottom);
		durationView.layout(durationRect.left, durationRect.top,
				durationRect.right, durationRect.bottom);
		// The badge exists only between setAdStatusOn and setAdStatusOff, so it is placed only
		// while present.
		if (adImage != null) {
			adImage.layout(adRect.left, adRect.top, adRect.right, adRect.bottom);
		}
	}

	/**
	 * The fixed children get exactly the sizes from measureContent, and the row reports viewWidth
	 * by itemHeight.
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		videoImage.measure(
				MeasureSpec.makeMeasureSpec(imageWidth, MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(imageHeight, MeasureSpec.EXACTLY));
		playButton.measure(
				MeasureSpec.makeMeasureSpec(playBtnWidth, MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(playBtnHeight, MeasureSpec.EXACTLY));
		titleView.measure(
				MeasureSpec.makeMeasureSpec(titleWidth, MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(titleHeight, MeasureSpec.EXACTLY));
		ratingBar
				.measure(
						MeasureSpec.makeMeasureSpec(ratingWidth,
								MeasureSpec.EXACTLY),
						MeasureSpec.makeMeasureSpec(ratingHeight,
								MeasureSpec.EXACTLY));
		rateView.measure(
				MeasureSpec.makeMeasureSpec(rateWidth, MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(smallTextHeight,
						MeasureSpec.EXACTLY));
		playTimeView.measure(MeasureSpec.makeMeasureSpec(playTimeWidth,
				MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(
				playTimeHeight, MeasureSpec.EXACTLY));
		durationView.measure(MeasureSpec.makeMeasureSpec(durationWidth,
				MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(
				durationHeight, MeasureSpec.EXACTLY));
		setMeasuredDimension(viewWidth, itemHeight);
	}

	/**
	 * Creates and attaches the badge on first use and afterwards only swaps its image; drawable is
	 * a resource id passed to setImageResource.
	 */
	public void setAdStatusOn(int drawable) {
		if (adImage == null) {
			adImage = new ImageView(getContext());
			addView(adImage);
		}
		adImage.setImageResource(drawable);
	}
}
