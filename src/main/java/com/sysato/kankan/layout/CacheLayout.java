/*
 * Stacks a horizontal bar, a scrolling list, a right-aligned order image and an ad container from
 * top to bottom, and stretches a background view across the whole area. measureContent works out
 * and caches the sizes, layoutContent turns them into rectangles, and onMeasure and onLayout apply
 * them, so createRects must run before layoutContent writes into the rectangles. The scroll area
 * is the one part whose height depends on the others: it gets whatever height the other three
 * leave. animateCapture adds a snapshot of a list row and drops it toward the bottom centre, and
 * ImageFlyListener removes it afterwards.
 */
package com.sysato.kankan.layout;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.sysato.kankan.view.BaseLayout;
import android.view.animation.TranslateAnimation;
import com.sysato.phone.R;

public class CacheLayout extends BaseLayout {
	private int descendWidth;
	private int descendHeight;

	private int scrollWidth;
	private int scrollHeight;

	private int orderWidth;
	private int orderHeight;

	private int adWidth;
	private int adHeight;

	/**
	 * Gap between the order image and the right edge, taken from paddingMiddle on each measure.
	 */
	private int rightMargin;
	private AccelerateInterpolator interpolator;

	public View descendBg;
	public HorizontalScrollView descendHorizontal;
	public ScrollView scrollView;
	public LinearLayout container;
	public ImageView orderView;
	public FrameLayout adContainer;

	/**
	 * Bounds of each child in this layout's coordinates, allocated by createRects, filled by
	 * layoutContent and read by onLayout and animateCapture.
	 */
	private Rect descendRect;
	private Rect scrollRect;
	private Rect orderRect;
	private Rect adRect;

	public CacheLayout(Context context) {
		super(context);

		LayoutInflater.from(context).inflate(R.layout.cache_layout, this);

		descendBg = findViewById(R.id.descend_bg);
		descendHorizontal = (HorizontalScrollView) findViewById(R.id.descend_horizontal);
		scrollView = (ScrollView) findViewById(R.id.scroll_view);
		container = (LinearLayout) findViewById(R.id.container);
		orderView = (ImageView) findViewById(R.id.order);
		interpolator = new AccelerateInterpolator();
		adContainer = (FrameLayout) findViewById(R.id.ad_container);
	}

	/**
	 * Builds the view's drawing cache and returns it; the result can be null, which animateCapture
	 * checks before using it.
	 */
	public static Bitmap captureView(View view, Rect bounds) {
		view.buildDrawingCache();
		return view.getDrawingCache();
	}

	@Override
	public void measureContent() {
		rightMargin = paddingMiddle;
		descendWidth = viewWidth;
		// Fixed parts are measured at exact width and unbounded height to learn their natural
		// heights.
		descendHorizontal.measure(
				MeasureSpec.makeMeasureSpec(viewWidth, MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		descendHeight = descendHorizontal.getMeasuredHeight();

		orderView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		orderWidth = orderView.getMeasuredWidth();
		orderHeight = orderView.getMeasuredHeight();

		adWidth = viewWidth;
		adContainer.measure(
				MeasureSpec.makeMeasureSpec(adWidth, MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		adHeight = adContainer.getMeasuredHeight();

		int containerWidth = viewWidth;
		container.measure(
				MeasureSpec.makeMeasureSpec(containerWidth, MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		int contentHeight = container.getMeasuredHeight();

		scrollWidth = viewWidth;
		// When everything does not fit, the scroll area takes what is left: with viewHeight 1000,
		// descend 100, order 50 and ad 150, a content height of 900 gives 1200 > 1000, so
		// scrollHeight is 700, while content 400 fits and is used as is.
		if (orderHeight + contentHeight + descendHeight + adHeight > viewHeight) {
			scrollHeight = viewHeight - (orderHeight + descendHeight + adHeight);
		} else {
			scrollHeight = contentHeight;
		}
	}

	@Override
	public void layoutContent(boolean changed, int left, int top, int right,
			int bottom) {
		descendRect.left = 0;
		descendRect.right = descendRect.left + descendWidth;
		descendRect.top = 0;
		descendRect.bottom = descendRect.top + descendHeight;

		scrollRect.left = 0;
		scrollRect.right = scrollRect.left + scrollWidth;
		scrollRect.top = descendRect.bottom;
		scrollRect.bottom = scrollRect.top + scrollHeight;

		// The order image is right-aligned, rightMargin in from the edge, directly under the
		// scroll area.
		orderRect.right = viewWidth - rightMargin;
		orderRect.left = orderRect.right - orderWidth;
		orderRect.top = scrollRect.bottom;
		orderRect.bottom = orderRect.top + orderHeight;

		// Centres the ad horizontally; since adWidth equals viewWidth this gives left 0 and right
		// viewWidth.
		adRect.left = (viewWidth - adWidth) / 2;
		adRect.right = (viewWidth + adWidth) / 2;
		adRect.top = orderRect.bottom;
		adRect.bottom = adRect.top + adHeight;
	}

	@Override
	public void createRects() {
		descendRect = new Rect();
		scrollRect = new Rect();
		orderRect = new Rect();
		adRect = new Rect();
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		super.onLayout(changed, left, top, right, bottom);

		// Each child is placed in the rectangle layoutContent computed for it.
		descendHorizontal.layout(descendRect.left, descendRect.top,
				descendRect.right, descendRect.bottom);
		scrollView.layout(scrollRect.left, scrollRect.top, scrollRect.right, scrollRect.bottom);
		orderView.layout(orderRect.left, orderRect.top, orderRect.right, orderRect.bottom);
		adContainer.layout(adRect.left, adRect.top, adRect.right, adRect.bottom);
		descendBg.layout(0, 0, viewWidth, viewHeight);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		// Re-measures every child with EXACTLY specs built from the cached sizes, so each measured
		// size matches the rectangle the child is laid out in.
		descendHorizontal.measure(
				MeasureSpec.makeMeasureSpec(descendWidth, MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(descendHeight,
						MeasureSpec.EXACTLY));

		scrollView.measure(
				MeasureSpec.makeMeasureSpec(scrollWidth, MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(scrollHeight, MeasureSpec.EXACTLY));

		orderView.measure(
				MeasureSpec.makeMeasureSpec(orderWidth, MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(orderHeight, MeasureSpec.EXACTLY));
		
		adContainer.measure(MeasureSpec.makeMeasureSpec(adWidth, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(adHeight, MeasureSpec.EXACTLY));

		measureExactly(descendBg, viewWidth, viewHeight);

		// The measured size is viewWidth by viewHeight, whatever the incoming specs ask for.
		setMeasuredDimension(viewWidth, viewHeight);
	}

	public void animateCapture(View rowFrame, Rect bounds) {
		// Returns without adding anything when there are no bounds or no capture could be made.
		if (bounds == null) {
			return;
		}

		ImageView imageView = new ImageView(context);

		Bitmap captured = CacheLayout.captureView(rowFrame, bounds);
		if (captured == null) {
			return;
		}
		Bitmap bitmap = Bitmap.createBitmap(captured);

		if (bitmap == null || bitmap.isRecycled()) {
			return;
		}

		imageView.setImageBitmap(bitmap);

		// The image is measured and laid out by hand so the snapshot appears at once at the row's
		// position, without waiting for a layout pass.
		addView(imageView);

		imageView.measure(
				MeasureSpec.makeMeasureSpec(bounds.width(), MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(bounds.height(),
						MeasureSpec.EXACTLY));

		int[] location = new int[2];

		scrollView.getLocationInWindow(location);

		// Converts the row's window y into this layout's y: with bounds.top 600, the scroll view
		// at window y 250 and scrollRect.top 100, imageTop is 450.
		int imageTop = bounds.top - location[1] + scrollRect.top;
		int distanceY = viewHeight - imageTop;

		int imageBottom = imageTop + bounds.height();

		// Duration scales with distance, and a full viewHeight takes 1000 ms: with viewHeight 1000
		// and imageTop 450, distanceY is 550 and the duration 550 ms.
		int duration = 1000 * distanceY / viewHeight;

		imageView.layout(bounds.left, imageTop, bounds.right, imageBottom);

		// Moves the snapshot's centre to the horizontal centre and its top down to the bottom
		// edge; with viewWidth 720 and bounds.centerX() 200 it shifts 160 to the right.
		TranslateAnimation downloadAnimation = new TranslateAnimation(0,
				viewWidth / 2 - bounds.centerX(), 0, distanceY);
		downloadAnimation.setInterpolator(interpolator);
		downloadAnimation.setDuration(duration);
		// ImageFlyListener removes the snapshot and shows the toast when the fall ends.
		downloadAnimation.setAnimationListener(new ImageFlyListener(this,
				imageView));
		imageView.startAnimation(downloadAnimation);
	}
}
