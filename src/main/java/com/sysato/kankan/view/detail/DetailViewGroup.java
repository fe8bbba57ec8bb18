/*
 * Hosts one ScrollView wrapping a DetailInfoContainer and stretches it over the whole area. The
 * constructor reads the display width through the application context and derives a content width,
 * a slice width and an offset range from it. onMeasure stores the spec sizes in viewWidth and
 * viewHeight, and onLayout then uses them, so layout depends on a prior measure pass.
 */
package com.sysato.kankan.view.detail;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ScrollView;

import com.bravovio.AppContext;

public class DetailViewGroup extends ViewGroup {
	
	public static final String TAG = DetailViewGroup.class.getCanonicalName();
	
	public ScrollView scrollView = null;
	public DetailInfoContainer contentView = null;
	public int screenWidth;
	public int contentWidth;
	public int sliceWidth;
	private int minOffset, maxOffset;
	
	public DetailViewGroup(Context context) {
		this(context, null);
	}

	public DetailViewGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		//根据宽度和比例，重置滑动的最小、最大值
		WindowManager wm = (WindowManager) AppContext.getContext().getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics dm = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(dm);
		this.screenWidth = dm.widthPixels;
		// With a 1080 px wide display: contentWidth 864, sliceWidth 172, minOffset -172, maxOffset
		// 692.
		this.contentWidth = (int) (screenWidth * 0.8);
		this.sliceWidth = contentWidth / 5;
		this.minOffset = -sliceWidth;
		this.maxOffset = contentWidth - sliceWidth;
		
		scrollView = new ScrollView(context);
		contentView = new DetailInfoContainer(context);
		
		scrollView.addView(contentView);
		scrollView.setClickable(false);
		addView(scrollView);
	}
	
	public int viewWidth, viewHeight;
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		scrollView.layout(0, 0, viewWidth, viewHeight);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		
		// Spec sizes are taken whatever the mode, so an AT_MOST or UNSPECIFIED parent still gets
		// this size reported back.
		this.viewWidth = MeasureSpec.getSize(widthMeasureSpec);
		this.viewHeight = MeasureSpec.getSize(heightMeasureSpec);
		
		int wSpec = MeasureSpec.makeMeasureSpec(viewWidth, MeasureSpec.EXACTLY);
		int hSpec = MeasureSpec.makeMeasureSpec(viewHeight, MeasureSpec.EXACTLY);
		
		measureChildren(wSpec, hSpec);
		setMeasuredDimension(viewWidth, viewHeight);
	}
}
