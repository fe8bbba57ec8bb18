/*
 * Fills the view with a list and lays a time-zone image over the list's left side, paddingLarge in
 * from the edge and stretched to the full height. measureContent supplies the sizes and
 * layoutContent writes the rectangles that createRects allocates. onMeasure and onLayout then
 * apply them.
 */
package com.sysato.kankan.layout;

import android.content.Context;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.ListView;

import com.sysato.kankan.view.BaseLayout;
import com.sysato.phone.R;

public class FeedLayout extends BaseLayout {
	private Rect listRect;
	public ListView listView;
	private int listWidth;
	private int listHeight;
	private int zoneLeft;
	private int zoneWidth;
	private int zoneHeight;
	private Rect zoneRect;
	public ImageView timeZoneView;

	public FeedLayout(Context context) {
		super(context);
		LayoutInflater.from(context).inflate(R.layout.feed_layout, this);
		listView = (ListView) findViewById(R.id.list);
		timeZoneView = (ImageView) findViewById(R.id.time_zone);
	}

	@Override
	public void measureContent() {
		zoneLeft = paddingLarge;
		// The list viewWidth comes from viewWidth, while the image is limited by viewWidth. The final
		// measured viewWidth also uses viewWidth.
		listWidth = viewWidth;
		listHeight = viewHeight;
		// The image keeps its natural viewWidth, up to viewWidth and screenHeight, but its viewHeight is then
		// stretched to the list height.
		timeZoneView.measure(
				MeasureSpec.makeMeasureSpec(viewWidth, MeasureSpec.AT_MOST),
				MeasureSpec.makeMeasureSpec(screenHeight, MeasureSpec.AT_MOST));
		zoneWidth = timeZoneView.getMeasuredWidth();
		zoneHeight = listHeight;
	}

	@Override
	public void layoutContent(boolean changed, int left, int top, int right,
			int bottom) {
		// Both children start at the top and the image's rectangle begins inside the list's, so
		// the image covers part of the list.
		listRect.left = 0;
		listRect.right = listRect.left + listWidth;
		listRect.top = 0;
		listRect.bottom = listRect.top + listHeight;
		zoneRect.left = zoneLeft;
		zoneRect.right = zoneRect.left + zoneWidth;
		zoneRect.top = 0;
		zoneRect.bottom = zoneRect.top + zoneHeight;
	}

	@Override
	public void createRects() {
		listRect = new Rect();
		zoneRect = new Rect();
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);

		listView.layout(listRect.left, listRect.top, listRect.right,
				listRect.bottom);
		timeZoneView.layout(zoneRect.left, zoneRect.top, zoneRect.right,
				zoneRect.bottom);
	}

	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		// Re-measures both children at exactly their cached sizes so each fills its rectangle.
		listView.measure(
				MeasureSpec.makeMeasureSpec(listWidth, MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(listHeight, MeasureSpec.EXACTLY));

		timeZoneView.measure(
				MeasureSpec.makeMeasureSpec(zoneWidth, MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(zoneHeight, MeasureSpec.EXACTLY));

		// Reports viewWidth by viewHeight, whatever the incoming specs say.
		setMeasuredDimension(viewWidth, viewHeight);
	}
}
