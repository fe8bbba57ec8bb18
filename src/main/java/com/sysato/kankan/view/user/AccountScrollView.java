/*
 * ScrollView that records its viewport height on the first measure pass with a non-zero height and
 * passes it to a SkinChangeCallback once. It declines to intercept touches when its content is no
 * taller than the viewport, or when the touch lands inside a view listed in ignoredViews.
 */
package com.sysato.kankan.view.user;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.List;

/*
 * 账号主界面ScrollView
 */

public class AccountScrollView extends ScrollView {

	public final String tag =  AccountScrollView.class.getCanonicalName();
	
	public int viewportHeight;					//ScrollView可视高度
	/**
	 * 可视高度确定后的回调
	 */
	public SkinChangeCallback skinItem;

	/** 这个Rect被重用 */
	private final Rect visibleRect = new Rect();

	/**
	 * Views whose visible area keeps touches for themselves instead of letting the scroll view
	 * take them.
	 */
	private final List<View> ignoredViews;

	public AccountScrollView(final Context context) {
		super(context);
		ignoredViews = new ArrayList<View>(1);
	}

	public AccountScrollView(final Context context, final AttributeSet attrs) {
		super(context, attrs);
		ignoredViews = new ArrayList<View>(1);
	}

	public void setSkinItem(final SkinChangeCallback v) {
		skinItem = v;
	}

	@Override
	public boolean onInterceptTouchEvent(final MotionEvent ev) {
		// Reads the ScrollView's single child, which must exist when touches arrive.
		int contentHeight = getChildAt(0).getHeight();
        if (contentHeight > viewportHeight) {
	        // 内容可滚动, 触点落在忽略的View内时不拦截事件
        	final int x = (int) ev.getX();
			final int y = (int) ev.getY();
			for (final View view : ignoredViews) {
				// Fills the reused visibleRect in place, so no Rect is allocated for each event.
				view.getGlobalVisibleRect(visibleRect);
				if (visibleRect.contains(x, y)) {
					return false;
				}
			}
        } else {
	        // 内容高度不超过可视区域, 无法滚动, 不拦截事件
	        return false;  
        }
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
		final int height = MeasureSpec.getSize(heightMeasureSpec); // heightMeasure的参数即为ScrollView的可视高度
		// viewportHeight stays at 0 until a pass with a real height, and once it is set this
		// branch never runs again, so the callback fires at most once.
		if (viewportHeight == 0 && height != 0 ) {
			viewportHeight = height;
			if (skinItem != null) {
				skinItem.onSkinSelected(viewportHeight);
			}
		}
		// Measured after the callback, so a child that it adds is measured in this same pass.
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
}
