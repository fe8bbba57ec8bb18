/*
 * Renders one hottest-search card: a cover image, a square rank badge over its top-left corner and
 * the name underneath. The card width is the cover width, and its height stacks the cover,
 * paddingMiddle and the name's natural height. measureContent computes the cover before the name
 * because the name takes the cover width.
 */
package com.sysato.kankan.layout.improve;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sysato.kankan.view.BaseLayout;
import com.sysato.phone.R;
import com.bravovio.image.ImageLoader;
import com.bravovio.image.ImageLoaderConfig;

public class SearchHottestItem extends BaseLayout {

	private int coverWidth, coverHeight, nameWidth, nameHeight, rankWidth, rankHeight;
	private Rect coverRect, nameRect, rankRect;
	
	private ImageView coverView;
	private TextView nameView, rankView;
	
	
	public SearchHottestItem(Context context) {
		this(context, null);
	}

	public SearchHottestItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		LayoutInflater.from(context).inflate(R.layout.search_hottest, this);
		
		this.coverView = (ImageView) this.findViewById(R.id.hottest_cover_view);
		this.nameView = (TextView) this.findViewById(R.id.hottest_name_view);
		this.rankView = (TextView) this.findViewById(R.id.hottest_rank_view);
	}
	
	private void computeCoverSize() {
		// A 720-wide screen gives a 213-pixel cover and (int) (213 / 0.83) = 256 for its height.
		coverWidth = (int) (screenWidth / 3.38);
		coverHeight = (int) (coverWidth / 0.83);
	}
	
	private void computeNameSize() {
		float size = fitTextSize(this.nameView, (int) (screenHeight / 36.64));
		
		nameView.setTextSize(size);
		
		nameWidth = coverWidth;
		
		measureUnspecified(nameView);
		nameHeight = nameView.getMeasuredHeight();
	}
	
	private void computeRankSize() {
		// Same integer-first formula as the hot-search tile, so both rank badges match: 720 gives
		// 34.
		rankWidth = (int) (screenWidth * 29 / 720 * 1.2);
		rankHeight = rankWidth;
	}
	
	private void layoutCoverRect() {
		coverRect.left = 0;
		coverRect.right = coverRect.left + coverWidth;
		coverRect.top = 0;
		coverRect.bottom = coverRect.top + coverHeight;
	}
	
	private void layoutNameRect() {
		nameRect.left = coverRect.left;
		nameRect.right = coverRect.right;
		// Sits paddingMiddle below the cover and spans the same left and right edges.
		nameRect.top = coverRect.bottom + paddingMiddle;
		nameRect.bottom = nameRect.top + nameHeight;
	}
	
	private void layoutRankRect() {
		rankRect.left = 0;
		rankRect.right = rankWidth;
		rankRect.top = 0;
		// Shares its origin with the cover, so the badge covers the cover's top-left corner.
		rankRect.bottom = rankHeight;
	}
	
	@Override
	public void measureContent() {
		computeCoverSize();
		computeNameSize();
		computeRankSize();
		
		viewHeight = coverHeight + nameHeight + paddingMiddle;
	}
	
	public void setItemClickListener(View.OnClickListener l) {
		setOnClickListener(l);
	}
	
	public void setName(String str) {
		this.nameView.setText(str);
	}
	
	@Override
	public void layoutContent(boolean changed, int left, int top, int right, int bottom) {
		layoutCoverRect();
		layoutNameRect();
		layoutRankRect();
	}
	
	public void loadCover(String url) {
		// Passes the url, the default config, coverView and the default_cover drawable to
		// ImageLoader.load.
		ImageLoader.load(url, ImageLoaderConfig.defaultConfig(), coverView, R.drawable.default_cover);
	}

	@Override
	public void createRects() {
		coverRect = new Rect();
		nameRect = new Rect();
		rankRect = new Rect();
	}
	
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);

		layoutChild(coverView, coverRect);
		layoutChild(nameView, nameRect);
		layoutChild(rankView, rankRect);
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		measureExactly(coverView, coverWidth, coverHeight);
		measureExactly(nameView, nameWidth, nameHeight);
		measureExactly(rankView, rankWidth, rankHeight);

		setMeasuredDimension(coverWidth, viewHeight);
	}

	public void setRank(int i) {
		rankView.setText(String.valueOf(i));
	}

	public void setRankBg(int resid) {
		this.rankView.setBackgroundResource(resid);
	}

}
