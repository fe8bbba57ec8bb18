/*
 * A control that shows a fan-shaped slice of a bitmap whose sweep follows a value from 0 to 1,
 * with a frame, a background and an icon. It sits on the right edge, or on the left when reversed.
 * setValue clamps the value and rebuilds a clip path, a wedge of a circle whose radius is 1.1
 * times the image width, plus a bottom-aligned source and destination strip. onDraw uses the path
 * on software canvases and the strip on hardware-accelerated ones. Bitmaps are loaded on new
 * threads on attach or reverse and recycled on detach. Presses inside the circle set the value
 * from the touch angle.
 */
package com.sysato.kankan.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

public class PlayerFanView extends View {

	int defaultWidth, defaultHeight;
	int imageWidth, imageHeight;
	private int viewWidth, viewHeight;
	private int scaledImageWidth, scaledImageHeight;
	int iconWidth, iconHeight;
	private int radius;

	Bitmap fanBitmap;
	Bitmap frameBitmap;
	Bitmap backgroundBitmap;

	private Rect viewRect;
	private Rect frameRect;
	private Rect imageSrcRect;
	private Rect imageDestRect;
	private Rect iconRect;
	private Path fanPath;

	boolean reversed;
	private float value;
	boolean shown;

	private Runnable showTask = new ResetInvalidateTask(this);
	private Runnable loadBitmapsTask = new BitmapLoadTask(this);
	private Runnable loadIconTask = new DrawableLoadTask(this);

	/**
	 * Compared against squared distances, so the move check needs no square root.
	 */
	private int touchSlopSquared;
	/**
	 * Copy of the last press inside the circle; moves are measured from its position.
	 */
	private MotionEvent downEvent;

	private OnFanValueListener listener;
	private boolean pressed;
	private boolean touchEnabled;

	int iconResource;
	Bitmap iconBitmap;

	public PlayerFanView(Context context) {
		this(context, null);
	}

	public PlayerFanView(Context context, AttributeSet attrs) {
		super(context, attrs);

		final DisplayMetrics metrics = context.getResources()
				.getDisplayMetrics();

		// Default and image sizes are given in dp and converted to pixels. Example at density 2:
		// the image is 173 x 371 px, so the radius starts at 190.
		defaultWidth = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 187.4f, metrics);
		defaultHeight = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 320, metrics);

		imageWidth = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 86.7f, metrics);
		imageHeight = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 185.7f, metrics);

		iconWidth = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 36.7f, metrics);
		iconHeight = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 33.3f, metrics);

		viewWidth = defaultWidth;
		viewHeight = defaultHeight;
		scaledImageWidth = imageWidth;
		scaledImageHeight = imageHeight;
		radius = (int) (scaledImageWidth * 1.1f);

		viewRect = new Rect(0, 0, viewWidth, viewHeight);
		frameRect = new Rect(viewWidth - scaledImageWidth,
				(viewHeight - scaledImageHeight) / 2, viewWidth,
				(viewHeight + scaledImageHeight) / 2);
		iconRect = new Rect(viewWidth - iconWidth,
				(viewHeight - iconHeight) / 2, viewWidth,
				(viewHeight + iconHeight) / 2);

		// The path and rects must exist before the setValue call below, which writes into them.
		fanPath = new Path();
		imageSrcRect = new Rect(0, 0, imageWidth, imageHeight);
		imageDestRect = new Rect(frameRect);

		pressed = false;

		final int touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		touchSlopSquared = touchSlop * touchSlop;

		reversed = false;
		shown = false;
		touchEnabled = true;
		setValue(1.0f);

		// A software layer makes canvas.isHardwareAccelerated return false, so onDraw takes the
		// clipPath branch.
		if (Build.VERSION.SDK_INT > 11) {
			setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		}
	}

	/**
	 * Returns the largest power of two that keeps both halved dimensions above the request.
	 * Example: an 800 x 600 image requested at 200 x 150 gets 2, because 400 / 2 = 200 is not
	 * above 200.
	 */
	private static int calculateInSampleSize(
			BitmapFactory.Options options, int reqWidth, int reqHeight) {
		final int height = options.outHeight;
		final int width = options.outWidth;
		int inSampleSize = 1;

		if (height > reqHeight || width > reqWidth) {
			final int halfHeight = height / 2;
			final int halfWidth = width / 2;

			while ((halfHeight / inSampleSize) > reqHeight
					&& (halfWidth / inSampleSize) > reqWidth) {
				inSampleSize *= 2;
			}
		}

		return inSampleSize;
	}

	/**
	 * Scales x by -1 to mirror the bitmap left to right; the source bitmap is left as it is.
	 */
	private static Bitmap flipHorizontal(Bitmap srcBmp) {
		final int bitmapWidth = srcBmp.getWidth();
		final int bitmapHeight = srcBmp.getHeight();
		final Matrix m = new Matrix();
		m.setValues(new float[] {
				-1, 0, 0,
				0, 1, 0,
				0, 0, 1});
		return Bitmap.createBitmap(srcBmp, 0, 0, bitmapWidth, bitmapHeight,
				m, true);
	}

	private void loadIcon(int resid) {
		this.iconResource = resid;
		new Thread(loadIconTask).start();
	}

	private boolean hitFan(float x, float y) {
		// Offset from the circle centre. The centre x is viewWidth - scaledImageWidth + radius, or
		// scaledImageWidth - radius when reversed, and the centre y is viewHeight / 2.
		int dx = (int) (reversed ? x - scaledImageWidth + radius : scaledImageWidth + x - radius);
		if (!reversed)
			dx -= viewWidth;
		int dy = (int) (y - viewHeight / 2);

		// A point inside the circle or on its edge counts as a hit.
		return dx * dx + dy * dy <= radius * radius;
	}

	/**
	 * Maps a point to a value: 0.5 minus its angle from the centre in half-turns, with x measured
	 * from the centre into the view. Straight below the centre gives 0, level with the centre
	 * gives 0.5 and straight above gives 1. Points on the far side of the centre fall outside 0 to
	 * 1.
	 */
	private float angleAt(float x, float y) {
		int dx = (int) (reversed ? x - scaledImageWidth + radius : scaledImageWidth + x - radius);
		if (!reversed)
			dx = (dx - viewWidth) * -1;
		int dy = (int) (y - viewHeight / 2);
		final double r = Math.atan2(dy, dx) / Math.PI;

		return 0.5f - (float) r;
	}

	/**
	 * First reads only the bounds, then decodes with the sample size from calculateInSampleSize.
	 * The decode uses RGB_565, which has no alpha channel, and the result is mirrored when
	 * flipHorizontal is set.
	 */
	static Bitmap decodeScaled(Resources resources, int resId, int reqWidth,
			int reqHeight, boolean flipHorizontal) {
		final BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeResource(resources, resId, options);

		options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
		options.inJustDecodeBounds = false;
		options.inPreferredConfig = Bitmap.Config.RGB_565;
		final Bitmap bmp = BitmapFactory.decodeResource(resources, resId, options);

		return flipHorizontal ? flipHorizontal(bmp) : bmp;
	}

	private void loadBitmaps() {
		new Thread(loadBitmapsTask).start();
	}

	/**
	 * Each field is nulled after recycling, so onDraw skips that bitmap until it is set again.
	 */
	private void recycleBitmaps() {
		if (backgroundBitmap != null && !backgroundBitmap.isRecycled())
			backgroundBitmap.recycle();
		backgroundBitmap = null;

		if (frameBitmap != null && !frameBitmap.isRecycled())
			frameBitmap.recycle();
		frameBitmap = null;

		if (fanBitmap != null && !fanBitmap.isRecycled())
			fanBitmap.recycle();
		fanBitmap = null;
	}

	/**
	 * Marks the view shown at once and posts showTask for one second later. Any pending post is
	 * removed first, so only the latest one runs.
	 */
	public void showDelayed() {
		shown = true;
		removeCallbacks(showTask);
		postDelayed(showTask, 1000);
	}

	public void setValueListener(OnFanValueListener listener) {
		this.listener = listener;
	}

	public int getImageWidth() {
		return imageWidth;
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		loadBitmaps();
	}

	@Override
	protected void onDetachedFromWindow() {
		recycleBitmaps();
		super.onDetachedFromWindow();
	}

	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Nothing is drawn until shown is set, either by showDelayed or by a first press.
		if (shown) {
			if (backgroundBitmap != null) {
				canvas.drawBitmap(backgroundBitmap, null, viewRect, null);
			}
			if (frameBitmap != null) {
				canvas.drawBitmap(frameBitmap, null, frameRect, null);
			}
			if (fanBitmap != null) {
				// Hardware canvases draw the bottom strip computed in setValue; other canvases
				// clip the whole fan bitmap to fanPath.
				if (Build.VERSION.SDK_INT > 11 && canvas.isHardwareAccelerated()) {
					canvas.drawBitmap(fanBitmap, imageSrcRect, imageDestRect, null);
				} else {
					canvas.save();
					canvas.clipPath(fanPath);
					canvas.drawBitmap(fanBitmap, null, frameRect, null);
					canvas.restore();
				}
			}
			if (iconBitmap != null) {
				canvas.drawBitmap(iconBitmap, null, iconRect, null);
			}
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		final int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
		final int w = MeasureSpec.getSize(widthMeasureSpec);
		// Any mode other than EXACTLY falls back to the default size, so AT_MOST limits are not
		// applied.
		final int width = widthSpecMode != MeasureSpec.EXACTLY ? defaultWidth
				: w;

		final int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
		final int h = MeasureSpec.getSize(heightMeasureSpec);
		final int height = heightSpecMode != MeasureSpec.EXACTLY ? defaultHeight
				: h;

		if ((viewWidth != width || viewHeight != height)) {
			viewWidth = width;
			viewHeight = height;
			// The image size scales with the view: a view twice the default width gets twice the
			// image width, and the radius follows. The integer division truncates.
			scaledImageWidth = (int) (viewWidth * imageWidth / defaultWidth);
			scaledImageHeight = (int) (viewHeight * imageHeight / defaultHeight);
			radius = (int) (scaledImageWidth * 1.1f);

			viewRect.set(0, 0, width, height);

			if (reversed) {
				frameRect.set(0, (viewHeight - scaledImageHeight) / 2,
						scaledImageWidth, (viewHeight + scaledImageHeight) / 2);
				iconRect.set(0, (viewHeight - iconHeight) / 2, iconWidth,
						(viewHeight + iconHeight) / 2);
			} else {
				frameRect.set(viewWidth - scaledImageWidth,
						(viewHeight - scaledImageHeight) / 2, viewWidth,
						(viewHeight + scaledImageHeight) / 2);
				iconRect.set(viewWidth - iconWidth,
						(viewHeight - iconHeight) / 2, viewWidth,
						(viewHeight + iconHeight) / 2);
			}
			// Rebuilds fanPath and the strip rects for the new geometry while keeping the current
			// value.
			setValue(value);
		}
		setMeasuredDimension(width, height);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (touchEnabled) {
			final int action = event.getAction();
			final float x = event.getX();
			final float y = event.getY();

			switch (action) {
			case MotionEvent.ACTION_DOWN:
				// Only a press inside the circle is handled here; a press elsewhere falls through
				// to the default handling.
				pressed = hitFan(x, y);
				if (pressed) {
					if (shown) {
						final float angle = angleAt(x, y);
						setValue(angle);
						// The listener gets the unclamped angle, which can fall outside 0 to 1,
						// while setValue stores the clamped value.
						if (listener != null) {
							listener.onFanValueChanged(this, angle);
						}
					} else {
						// While hidden, a press only shows the fan and does not change the value.
						shown = true;
						invalidate();
					}
					if (downEvent != null)
						downEvent.recycle();
					downEvent = MotionEvent.obtain(event);
					return true;
				}
				break;

			case MotionEvent.ACTION_MOVE:
				if (pressed) {
					int dx = (int) (x - downEvent.getX());
					int dy = (int) (y - downEvent.getY());
					// Moves within touch slop of the press point are ignored, so a tap does not
					// jitter the value.
					if (dx * dx + dy * dy > touchSlopSquared) {
						final float angle = angleAt(x, y);
						setValue(angle);
						if (listener != null) {
							listener.onFanValueChanged(this, angle);
						}
					}
					return true;
				}
				break;

			case MotionEvent.ACTION_CANCEL:
			// Release or cancel schedules showTask and consumes the event, even when the press
			// missed the circle.
			case MotionEvent.ACTION_UP:
				pressed = false;
				showDelayed();
				return true;
			}
			return super.onTouchEvent(event);
		}
		// With touch disabled, no event is handled.
		return false;
	}

	/**
	 * The old icon is recycled at once, and no icon is drawn until the new one is set.
	 */
	public void setIconImage(int resid) {
		if (iconBitmap != null) {
			iconBitmap.recycle();
			iconBitmap = null;
		}
		loadIcon(resid);
	}

	/**
	 * Switching sides reloads the bitmaps and moves the frame and icon rects to the other edge,
	 * using the same layout as onMeasure.
	 */
	public void setReverse(boolean reverse) {
		if (reversed == reverse) {
			return;
		}

		reversed = reverse;
		recycleBitmaps();
		loadBitmaps();

		if (reverse) {
			frameRect.left = 0;
			frameRect.top = (viewHeight - scaledImageHeight) / 2;
			frameRect.right = scaledImageWidth;
			frameRect.bottom = (viewHeight + scaledImageHeight) / 2;

			iconRect.left = 0;
			iconRect.top = (viewHeight - iconHeight) / 2;
			iconRect.right = iconWidth;
			iconRect.bottom = (viewHeight + iconHeight) / 2;
		} else {
			frameRect.left = viewWidth - scaledImageWidth;
			frameRect.top = (viewHeight - scaledImageHeight) / 2;
			frameRect.right = viewWidth;
			frameRect.bottom = (viewHeight + scaledImageHeight) / 2;

			iconRect.left = viewWidth - iconWidth;
			iconRect.top = (viewHeight - iconHeight) / 2;
			iconRect.right = viewWidth;
			iconRect.bottom = (viewHeight + iconHeight) / 2;
		}
		setValue(value);
	}

	// 是否能够响应触摸事件
	public void setTouchEnable(boolean touchEnabled) {
		this.touchEnabled = touchEnabled;
	}

	/**
	 * The value is clamped to 0..1 before it is stored.
	 */
	public void setValue(float value) {
		if (value < 0.0f) {
			value = 0.0f;
		} else if (value > 1.0f) {
			value = 1.0f;
		}
		this.value = value;

		fanPath.reset();
		if (reversed) {
			final int top = (viewHeight - scaledImageHeight) / 2;

			// Reversed: the centre is at x = scaledImageWidth - radius, about a tenth of the image
			// width left of the view. The angle (0.5 - value) * π runs from straight below (0),
			// through the right (0.5), to straight above (1).
			final float angle = (float) ((0.5 - value) * Math.PI);
			final float x = (float) (scaledImageWidth - radius + radius * Math.cos(angle));
			final float y = (float) (scaledImageHeight / 2 + radius * Math.sin(angle));
			fanPath.moveTo(x, y + top);
			fanPath.lineTo(scaledImageWidth - radius, scaledImageHeight / 2 + top);
			fanPath.lineTo(0.0f, scaledImageHeight / 2 + radius + top);
			fanPath.close();

			final RectF rectf = new RectF(scaledImageWidth - radius * 2,
					scaledImageHeight / 2 - radius + top, scaledImageWidth,
					scaledImageHeight / 2 + radius + top);
			// A negative sweep from 90 degrees (the bottom) goes counter-clockwise through the
			// right side.
			fanPath.addArc(rectf, 90, -value * 180);
		} else {
			// Frame on the right: the centre sits radius - scaledImageWidth past the right edge
			// (17 px for a 173 px image). The angle (value + 0.5) * π runs from straight below,
			// through the left, to straight above.
			final int left = viewWidth - scaledImageWidth;
			final int top = (viewHeight - scaledImageHeight) / 2;

			final float angle = (float) ((value + 0.5) * Math.PI);
			final float x = (float) (radius + radius * Math.cos(angle));
			final float y = (float) (scaledImageHeight / 2 + radius * Math.sin(angle));
			fanPath.moveTo(x + left, y + top);
			fanPath.lineTo(radius + left, scaledImageHeight / 2 + top);
			fanPath.lineTo(scaledImageWidth + left, scaledImageHeight / 2 + radius + top);
			fanPath.close();

			final RectF rectf = new RectF(left, scaledImageHeight / 2 - radius + top,
					left + radius * 2, scaledImageHeight / 2 + radius + top);
			// A positive sweep from the bottom goes clockwise through the left side; a value of 1
			// covers the half circle.
			fanPath.addArc(rectf, 90, 180 * value);
		}

		imageSrcRect.left = 0;
		// Source and destination keep the bottom fraction of the image given by value. Example:
		// with value 0.5 and imageHeight 371, the source starts at row 185.
		imageSrcRect.top = (int) (imageHeight * (1.0 - value));
		imageSrcRect.right = imageWidth;
		imageSrcRect.bottom = imageHeight;

		imageDestRect.left = frameRect.left;
		imageDestRect.top = frameRect.bottom - (int) (frameRect.height() * value);
		imageDestRect.right = frameRect.right;
		imageDestRect.bottom = frameRect.bottom;

		invalidate();
	}
}
