/*
 * Shows a row of TextViews, one per page item from an EpisodeGroupAdapter, each labelled with its
 * start-end range. setPage rebuilds the row for an order value, reports the first item to the
 * listener and records its range as the selection. refreshSelection later re-reads the adapter,
 * relabels and re-tags each child, and copies the range of the selected child. Padding and text
 * size are scaled from the screen size.
 */
package com.sysato.kankan.view.detail;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sysato.kankan.helper.ViewUtils;

public class DetailDescendView extends LinearLayout {
	
	Context context = null;
	/** 上一次被选择的状态 */
	int pageToggle = 0;
	/** 当前选中页面的item开始值 */
	public int selectedStart = 0;
	/** 当前选中页面的item结束值 */
	public int selectedEnd = 0;
	int paddingH = 0;
	/** 分页的适配器 */
	private EpisodeGroupAdapter pageAdapter = null;
	PageChangeListener pageChangeListener = null;
	LinearLayout.LayoutParams itemParams = null;
	BaseTagClickListener selector = new DescendClickListener(this);
	/** 每页显示的集数 */
	int everyPageNum;
	int screenWidth;
	private int screenHeight, paddingV;
	float textSize;
	
	public DetailDescendView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		
		itemParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		itemParams.gravity = Gravity.CENTER;
		everyPageNum = 20;
		screenWidth = getResources().getDisplayMetrics().widthPixels;
		screenHeight = getResources().getDisplayMetrics().heightPixels;
		// Padding scales with the screen: a 1080 x 1920 display gives 70 px left and right and 28
		// px on top.
		paddingH = (int) (screenWidth / 15.32);
		paddingV = (int) (screenHeight / 67.3);
		setPadding(paddingH, paddingV, paddingH, 0);
		textSize = ViewUtils.fitTextSize(new TextView(context), (int) (screenHeight / 32.57));
		
	}

	final String formatRange(int start, int end) {
		return String.format("%d-%d", start, end);
	}
	
	/**
	 * Children are removed first, so getChildAt(i) is always null here and the adapter builds
	 * every view fresh. The row then holds exactly getCount() children in adapter order.
	 */
	private void rebuildPages(int order) {
		
		removeAllViews();
		pageAdapter = new EpisodeGroupAdapter(this, order);
		int size = pageAdapter.getCount();
		for (int i = 0; i < size; i++) {
			TextView tv = (TextView) pageAdapter.getView(i, getChildAt(i), null);
			addView(tv, i);
		}
	}
	
	/**
	 * Needs rebuildPages to have run, so that pageAdapter is set and child i matches item i.
	 * pageToggle alternates between 0 and 1 on each call. Returns null when no child is selected;
	 * if several are selected, the last one wins.
	 */
	public PageItem refreshSelection() {
		PageItem pageItem = null;
		//修改对当前页的缓存型状态
		pageToggle = (pageToggle + 1) % 2;
		//刷新每页状态
		int size = pageAdapter.getCount();
		for (int i = 0; i < size; i++) {
			PageItem item = (PageItem) pageAdapter.getItem(i);
			TextView tv = (TextView) getChildAt(i);
			if (tv.isSelected()) {
				selectedStart = item.start;
				selectedEnd = item.end;
				pageItem = item;
			}
			tv.setTag(item);
			// Labels read as start-end, for example 1-20.
			tv.setText(formatRange(item.start, item.end));
		}
		return pageItem;
	}

	/**
	 * 直接设置集数的列表
	 */
	public void setPage(int oreder) {
		rebuildPages(oreder);
		// Item 0 is read right after the rebuild, so it is the first page of the new order.
		PageItem item = (PageItem) pageAdapter.getItem(0);
		if (pageChangeListener != null && item != null) {
			pageChangeListener.onPageCreated(item);
		}
		selectedStart = item.start;
		selectedEnd = item.end;
	}
	
	public void setPageChangeListener(PageChangeListener listener) {
		this.pageChangeListener = listener;
	}
	
	public void setEveryPageNum(int num) {
		this.everyPageNum = num;
	}
}
