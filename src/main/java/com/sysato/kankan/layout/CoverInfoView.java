/*
 * Lays out a title, a description, and a centred rating bar with a rate label in one column, and
 * centres a loading circle with a status label as a block over the same area. measureContent
 * measures each child, computes this view's own height and caches the sizes. layoutContent turns
 * the sizes into rectangles that createRects must already have allocated, onMeasure re-applies the
 * sizes as EXACTLY specs, and onLayout places the children.
 */
package com.sysato.kankan.layout;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.sysato.kankan.view.BaseLayout;
import com.sysato.kankan.view.LoadingCircleView;
import com.sysato.kankan.view.QxRatingBar;
import com.sysato.phone.R;

public class CoverInfoView extends BaseLayout {

	private int gap;
	private int contentWidth;

	public TextView titleView;
	private int titleHeight;

	public TextView descriptionView;
	private int descriptionWidth;
	private int descriptionHeight;

	public QxRatingBar ratingBar;
	private int ratingWidth;
	private int ratingHeight;

	public TextView rateView;
	private int rateWidth;
	private int rateHeight;

	public LoadingCircleView loadingView;
	private int loadingWidth;
	private int loadingHeight;

	public TextView statusView;
	private int statusWidth;
	private int statusHeight;

	private Rect titleRect;
	private Rect descriptionRect;
	private Rect ratingRect;
	private Rect rateRect;
	private Rect loadingRect;
	private Rect statusRect;

	public CoverInfoView(Context context) {
		super(context);
		LayoutInflater.from(context).inflate(R.layout.cover_info_view, this);
		titleView = (TextView) findViewById(R.id.title);
		descriptionView = (TextView) findViewById(R.id.description);
		ratingBar = (QxRatingBar) findViewById(R.id.rating_bar);
		rateView = (TextView) findViewById(R.id.rate);
		loadingView = (LoadingCircleView) findViewById(R.id.loading);
		statusView = (TextView) findViewById(R.id.status);
	}

	/**
	 * Does the same inflation and lookups as the one-argument constructor, for use when the view
	 * is inflated from XML.
	 */
	public CoverInfoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.cover_info_view, this);
		titleView = (TextView) findViewById(R.id.title);
		descriptionView = (TextView) findViewById(R.id.description);
		ratingBar = (QxRatingBar) findViewById(R.id.rating_bar);
		rateView = (TextView) findViewById(R.id.rate);
		loadingView = (LoadingCircleView) findViewById(R.id.loading);
		statusView = (TextView) findViewById(R.id.status);
	}

	@Override
	public void measureContent() {
		gap = paddingLarge;
		contentWidth = viewWidth;

		titleView.measure(
				MeasureSpec.makeMeasureSpec(contentWidth, MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		titleHeight = titleView.getMeasuredHeight();

		descriptionWidth = contentWidth;
		descriptionView.measure(MeasureSpec.makeMeasureSpec(descriptionWidth,
				MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(0,
				MeasureSpec.UNSPECIFIED));
		descriptionHeight = descriptionView.getMeasuredHeight();

		// The rating bar takes the title's height and keeps its natural width, up to viewWidth.
		ratingHeight = titleHeight;
		ratingBar.measure(
				MeasureSpec.makeMeasureSpec(viewWidth, MeasureSpec.AT_MOST),
				MeasureSpec.makeMeasureSpec(ratingHeight, MeasureSpec.EXACTLY));
		ratingWidth = ratingBar.getMeasuredWidth();

		rateHeight = ratingHeight;
		// The rate label may be no wider than the rating bar and shares its height.
		rateView.measure(
				MeasureSpec.makeMeasureSpec(ratingWidth, MeasureSpec.AT_MOST),
				MeasureSpec.makeMeasureSpec(rateHeight, MeasureSpec.EXACTLY));
		rateWidth = rateView.getMeasuredWidth();

		// Overwrites viewHeight with the column's height, including three gaps: one above the
		// title, one before the rating row and one below it. Gap 10, title 40, description 60 and
		// rate 40 give 170.
		viewHeight = titleHeight + gap * 3 + descriptionHeight + rateHeight;
		// The loading circle and the status label are limited to that computed height, not to the
		// height the parent offered.
		loadingView.measure(
				MeasureSpec.makeMeasureSpec(viewWidth, MeasureSpec.AT_MOST),
				MeasureSpec.makeMeasureSpec(viewHeight, MeasureSpec.AT_MOST));
		loadingWidth = loadingView.getMeasuredWidth();
		loadingHeight = loadingView.getMeasuredHeight();

		// The status label is measured at exactly full width, so statusRect.left comes out 0.
		statusView.measure(
				MeasureSpec.makeMeasureSpec(viewWidth, MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(viewHeight, MeasureSpec.AT_MOST));
		statusWidth = statusView.getMeasuredWidth();
		statusHeight = statusView.getMeasuredHeight();
	}

	@Override
	public void layoutContent(boolean changed, int left, int top, int right,
			int bottom) {
		titleRect.left = 0;
		titleRect.right = titleRect.left + contentWidth;
		// The title starts one gap from the top, so the rating row ends one gap above the bottom.
		// With gap 10 and title 40, the title spans 10 to 50.
		titleRect.top = gap;
		titleRect.bottom = titleRect.top + titleHeight;

		descriptionRect.left = titleRect.left;
		descriptionRect.right = descriptionRect.left + descriptionWidth;
		// The description starts directly under the title, with no gap.
		descriptionRect.top = titleRect.bottom;
		descriptionRect.bottom = descriptionRect.top + descriptionHeight;

		// Centres the rating bar and the rate label as one pair: viewWidth 720, rating 200 and
		// rate 80 put the rating bar at 220 to 420 and the rate label at 420 to 500.
		ratingRect.left = (viewWidth - ratingWidth - rateWidth) / 2 + 0;
		ratingRect.right = ratingRect.left + ratingWidth;
		ratingRect.top = descriptionRect.bottom + gap;
		ratingRect.bottom = ratingRect.top + ratingHeight;

		rateRect.left = ratingRect.right;
		rateRect.right = rateRect.left + rateWidth;
		rateRect.top = ratingRect.top;
		rateRect.bottom = rateRect.top + rateHeight;

		loadingRect.left = (viewWidth - loadingWidth) / 2;
		loadingRect.right = loadingRect.left + loadingWidth;
		// Centres the loading circle and the status label vertically as one block: viewHeight 170,
		// loading 50 and status 30 put loading at 45 to 95 and status at 95 to 125.
		loadingRect.top = (viewHeight - loadingHeight - statusHeight) / 2 + 0;
		loadingRect.bottom = loadingRect.top + loadingHeight;

		statusRect.left = (viewWidth - statusWidth) / 2;
		statusRect.right = statusRect.left + statusWidth;
		statusRect.top = loadingRect.bottom;
		statusRect.bottom = statusRect.top + statusHeight;
	}

	@Override
	public void createRects() {
		// Must run before layoutContent, which writes into these rectangles.
		titleRect = new Rect();
		descriptionRect = new Rect();
		ratingRect = new Rect();
		rateRect = new Rect();
		loadingRect = new Rect();
		statusRect = new Rect();
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		super.onLayout(changed, left, top, right, bottom);

		titleView.layout(titleRect.left, titleRect.top, titleRect.right,
				titleRect.bottom);
		descriptionView.layout(descriptionRect.left, descriptionRect.top,
				descriptionRect.right, descriptionRect.bottom);
		ratingBar.layout(ratingRect.left, ratingRect.top, ratingRect.right,
				ratingRect.bottom);
		rateView.layout(rateRect.left, rateRect.top, rateRect.right,
				rateRect.bottom);
		loadingView.layout(loadingRect.left, loadingRect.top,
				loadingRect.right, loadingRect.bottom);
		statusView.layout(statusRect.left, statusRect.top, statusRect.right,
				statusRect.bottom);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		// Re-measures each child at exactly its cached size so it fits its rectangle.
		titleView.measure(
				MeasureSpec.makeMeasureSpec(contentWidth, MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(titleHeight, MeasureSpec.EXACTLY));
		descriptionView.measure(MeasureSpec.makeMeasureSpec(descriptionWidth,
				MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(
				descriptionHeight, MeasureSpec.EXACTLY));
		ratingBar.measure(
				MeasureSpec.makeMeasureSpec(ratingWidth, MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(ratingHeight, MeasureSpec.EXACTLY));
		rateView.measure(
				MeasureSpec.makeMeasureSpec(rateWidth, MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(rateHeight, MeasureSpec.EXACTLY));
		loadingView.measure(
				MeasureSpec.makeMeasureSpec(loadingWidth, MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(loadingHeight, MeasureSpec.EXACTLY));
		statusView.measure(
				MeasureSpec.makeMeasureSpec(statusWidth, MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(statusHeight, MeasureSpec.EXACTLY));

		// Reports the height computed in measureContent, not the height the parent offered.
		setMeasuredDimension(viewWidth, viewHeight);
	}
}
