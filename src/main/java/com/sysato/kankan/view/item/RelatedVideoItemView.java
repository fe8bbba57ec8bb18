/*
 * Lays out a related-video tile: a thumbnail taller than it is wide, an overlay with the same
 * bounds, and the title directly beneath with no gap. measureContent computes sizes from the
 * inherited screenWidth and screenHeight, and measures the title once for its wrapped height.
 * layoutContent fills the Rects that onLayout applies, while onMeasure forces each child to its
 * stored size. createRects and measureContent must run before layout.
 */
package com.sysato.kankan.view.item;

import android.content.Context;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sysato.kankan.view.BaseLayout;
import com.sysato.phone.R;

public class RelatedVideoItemView extends BaseLayout {

	public ImageView videoImage;
	public TextView titleView;
	public View itemLayer;

	private int padding;
	private int imageWidth;
	private int imageHeight;
	private int titleWidth;
	private int titleHeight;
	private int layerWidth;
	private int layerHeight;
	private int totalHeight;
	private int totalWidth;

	private Rect imageRect;
	private Rect titleRect;
	private Rect layerRect;

	public RelatedVideoItemView(Context context) {
		super(context);
		LayoutInflater.from(context).inflate(R.layout.related_video_item, this);
		videoImage = (ImageView) findViewById(R.id.video_img);
		titleView = (TextView) findViewById(R.id.video_title);
		itemLayer = findViewById(R.id.item_layer);
	}

	/**
	 * Example with screenWidth 720: padding = (int)(720 / 55.38) = 13 and imageWidth = (int)(720 /
	 * 3.38) = 213. imageHeight = (int)(213 / 0.83) = 256, about 1.2 times the width. totalWidth
	 * adds only one padding, 213 + 13 = 226, matching the single left inset in layoutContent.
	 */
	@Override
	public void measureContent() {
		this.padding = (int) (screenWidth / 55.38);
		this.imageWidth = (int) (screenWidth / 3.38);
		this.imageHeight = (int) (imageWidth / 0.83);
		totalWidth = imageWidth + padding;

		this.layerWidth = imageWidth;
		this.layerHeight = imageHeight;

		// Exact width with an AT_MOST screen height lets the title wrap to the image width and
		// report its natural height.
		titleView.measure(
				MeasureSpec.makeMeasureSpec(imageWidth, MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(screenHeight, MeasureSpec.AT_MOST));
		this.titleWidth = imageWidth;
		this.titleHeight = titleView.getMeasuredHeight();

		// In the example the height is 256 + 26 + titleHeight: padding above the image and after
		// the title, which sits flush under the image.
		this.totalHeight = imageHeight + padding * 2 + titleHeight;
	}

	/**
	 * In the example the image and overlay both occupy (13,13)-(226,269), and the title begins at
	 * 269 with the same left and right edges.
	 */
	@Override
	public void layoutContent(boolean changed, int l, int t, int r, int b) {
		this.imageRect.left = padding;
		this.imageRect.right = imageRect.left + imageWidth;
		this.imageRect.top = padding;
		this.imageRect.bottom = imageRect.top + imageHeight;

		this.layerRect.left = imageRect.left;
		this.layerRect.right = imageRect.right;
		this.layerRect.top = imageRect.top;
		this.layerRect.bottom = imageRect.bottom;

		this.titleRect.left = imageRect.left;
		this.titleRect.right = imageRect.right;
		this.titleRect.top = imageRect.bottom;
		this.titleRect.bottom = titleRect.top + titleHeight;

	}

	/**
	 * Must run before layoutContent, which writes into these Rects.
	 */
	@Override
	public void createRects() {
		this.imageRect = new Rect();
		this.titleRect = new Rect();
		this.layerRect = new Rect();
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		videoImage.layout(imageRect.left, imageRect.top, imageRect.right,
				imageRect.bottom);
		itemLayer.layout(layerRect.left, layerRect.top, layerRect.right,
				layerRect.bottom);
		titleView.layout(titleRect.left, titleRect.top, titleRect.right,
				titleRect.bottom);
	}

	/**
	 * Children get the sizes from measureContent exactly; the title keeps the height captured
	 * there.
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		videoImage.measure(
				MeasureSpec.makeMeasureSpec(imageWidth, MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(imageHeight, MeasureSpec.EXACTLY));
		titleView.measure(
				MeasureSpec.makeMeasureSpec(titleWidth, MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(titleHeight, MeasureSpec.EXACTLY));
		itemLayer.measure(
				MeasureSpec.makeMeasureSpec(layerWidth, MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(layerHeight, MeasureSpec.EXACTLY));
		setMeasuredDimension(totalWidth, totalHeight);
	}
}
