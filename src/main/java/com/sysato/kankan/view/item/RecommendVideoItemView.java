/*
 * Lays out a video tile by hand: a thumbnail with an overlay view of the same bounds on top, and a
 * title below it after a small gap. measureContent sizes everything from the inherited screenWidth
 * and screenHeight, and measures the title once to learn its wrapped height. layoutContent turns
 * the sizes into Rects that onLayout applies, and onMeasure re-measures each child exactly.
 * Because the title height is captured in measureContent, text set later is not reflected until
 * measureContent runs again.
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

public class RecommendVideoItemView extends BaseLayout {

	public ImageView videoImage;
	public TextView titleView;
	public View itemLayer;

	private int gap;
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

	public RecommendVideoItemView(Context context) {
		super(context);
		LayoutInflater.from(context).inflate(R.layout.recommend_video_item,
				this);
		videoImage = (ImageView) findViewById(R.id.video_img);
		titleView = (TextView) findViewById(R.id.video_title);
		itemLayer = findViewById(R.id.item_layer);
	}

	/**
	 * Example with screenWidth 720 and screenHeight 1280: padding = (int)(720 / 55.38) = 13.
	 * imageWidth = (int)((720 - 26) / 2.3) = 301, based on the shorter screen side. imageHeight =
	 * 301 / 9 * 5 = 165, because integer division truncates 301/9 to 33 before the multiply.
	 * totalWidth = 301 + 26 = 327.
	 */
	@Override
	public void measureContent() {
		this.padding = (int) (screenWidth / 55.38);
		this.imageWidth = (int) ((Math.min(screenWidth, screenHeight) - padding * 2) / 2.3);
		this.imageHeight = imageWidth / 9 * 5;
		totalWidth = imageWidth + padding * 2;
		layerWidth = imageWidth;
		layerHeight = imageHeight;

		// Exact width with an AT_MOST screen height lets the text wrap to the image width and
		// report its natural height, which becomes titleHeight.
		titleView.measure(
				MeasureSpec.makeMeasureSpec(imageWidth, MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(screenHeight, MeasureSpec.AT_MOST));
		this.titleWidth = imageWidth;
		this.titleHeight = titleView.getMeasuredHeight();

		// With screenWidth 720 the gap is 9. The height adds padding above the image and below the
		// title, plus the gap between them: 165 + 26 + titleHeight + 9.
		this.gap = screenWidth / 80;
		this.totalHeight = imageHeight + padding * 2 + titleHeight + gap;
	}

	/**
	 * In the example the image and overlay share (13,13)-(314,178). The title starts gap pixels
	 * under the image, at 187, with the same left and right edges.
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
		this.titleRect.top = imageRect.bottom + gap;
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
	 * The title is re-measured at the stored titleHeight exactly, so the height from
	 * measureContent wins even if the text changed since.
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
