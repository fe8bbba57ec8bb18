/*
 * Lays out a grid cell: a poster with a play button in its lower-right corner and a rate label
 * over its bottom edge, followed by a title and a description beneath it. measureContent derives
 * all sizes from the inherited viewWidth and paddings, and layoutContent stores positions in
 * rectangles that createRects allocates. onMeasure and onLayout then apply them, so createRects
 * must precede layoutContent and measureContent must precede onMeasure. Both constructors give the
 * cell itself a selector background.
 */
package com.sysato.kankan.view.item;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import com.sysato.kankan.view.BaseLayout;
import com.sysato.phone.R;

public class GridVideoItem extends BaseLayout{
	
	public ImageView poster;
	public ImageView playBtn;
	public TextView title;
	public TextView desc;
	public TextView rate;
	private Rect posterRect;
	private Rect playBtnRect;
	private Rect titleRect;
	private Rect descRect;
	private Rect rateRect;
	private int gap;
	/**
	 * Holds the poster background's padding; the play button, title and rate are inset by it so
	 * they sit inside the poster's border.
	 */
	private Rect backgroundPadding;
	private int margin;
	private int contentWidth, posterHeight;
	private int playBtnSize;
	private int titleWidth, titleHeight;
	private int descHeight;
	private int rateWidth, rateHeight;
	private int itemHeight;
	public GridVideoItem(Context context) {
		super(context);
		LayoutInflater.from(context).inflate(R.layout.video_grid_item, this);
		poster = (ImageView) findViewById(R.id.video_img);
		playBtn = (ImageView) findViewById(R.id.play_btn);
		title = (TextView) findViewById(R.id.title);
		desc = (TextView) findViewById(R.id.desc);
		rate = (TextView) findViewById(R.id.rate);
		backgroundPadding = new Rect();	
		setBackgroundResource(R.drawable.list_selector_bg);
	}
	
	public GridVideoItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.video_grid_item, this);
		poster = (ImageView) findViewById(R.id.video_img);
		playBtn = (ImageView) findViewById(R.id.play_btn);
		title = (TextView) findViewById(R.id.title);
		rate = (TextView) findViewById(R.id.rate);
		desc = (TextView) findViewById(R.id.desc);		
		backgroundPadding = new Rect();
		setBackgroundResource(R.drawable.list_selector_bg);
	}

	@Override
	public void measureContent() {
		Drawable posterDrawable = poster.getBackground();
		if (posterDrawable != null) {
			posterDrawable.getPadding(backgroundPadding);
		}
		
		// Worked numbers with viewWidth 320 and paddingLarge 16: gap 4, margin 8, contentWidth
		// 304, posterHeight 304 * 6 / 5 = 364 after integer division, and a play button 101 px
		// square.
		gap =  this.viewWidth / 80;
		this.margin = this.paddingLarge/2;
		contentWidth = this.viewWidth - this.paddingLarge;
		posterHeight = contentWidth * 6 / 5;
		playBtnSize = contentWidth / 3;
		titleWidth = contentWidth;
		// Only the title's height is taken from this pass; its width is fixed at contentWidth
		// through titleWidth.
		title.measure(MeasureSpec.makeMeasureSpec(this.viewWidth, MeasureSpec.AT_MOST),MeasureSpec.makeMeasureSpec(this.viewWidth, MeasureSpec.AT_MOST));
		titleHeight = title.getMeasuredHeight();
		rateWidth = contentWidth - backgroundPadding.left - backgroundPadding.right;
		rate.measure(MeasureSpec.makeMeasureSpec(rateWidth, MeasureSpec.EXACTLY),MeasureSpec.makeMeasureSpec(posterHeight, MeasureSpec.AT_MOST));
		rateHeight = rate.getMeasuredHeight();
		this.desc.measure(MeasureSpec.makeMeasureSpec(this.viewWidth, MeasureSpec.AT_MOST),MeasureSpec.makeMeasureSpec(this.viewWidth, MeasureSpec.AT_MOST));
		descHeight = this.desc.getMeasuredHeight();
		// The rate size used later comes from this pass: wrapped to at most titleWidth wide and
		// posterHeight tall, replacing the width and height from the measurement above.
		rate.measure(MeasureSpec.makeMeasureSpec(titleWidth, MeasureSpec.AT_MOST),MeasureSpec.makeMeasureSpec(posterHeight, MeasureSpec.AT_MOST));
		rateWidth = rate.getMeasuredWidth();
		rateHeight = rate.getMeasuredHeight();
		// This height matches layoutContent's vertical stack: paddingMiddle above the poster, gap
		// before the title, gap / 2 before the description, and paddingMiddle left under it.
		itemHeight = titleHeight + posterHeight + paddingMiddle*2 + descHeight + gap + gap/2;
	}
	
	@Override
	public void layoutContent(boolean changed, int l, int t, int r, int b) {
		// margin is half of paddingLarge and contentWidth is viewWidth minus paddingLarge, so the
		// poster is centred horizontally.
		posterRect.left = margin;
		posterRect.right = posterRect.left + contentWidth;
		posterRect.top = paddingMiddle ;
		posterRect.bottom = posterRect.top + posterHeight;
		
		// The play button is tucked into the poster's bottom-right corner, one margin inside the
		// background padding.
		playBtnRect.right = posterRect.right - backgroundPadding.right - margin;
		playBtnRect.left = playBtnRect.right - playBtnSize;
		playBtnRect.bottom = posterRect.bottom - backgroundPadding.bottom - margin;
		playBtnRect.top = playBtnRect.bottom - playBtnSize;
		
		// The title starts at the poster's inner left edge, just past the background padding, and
		// runs titleWidth (equal to contentWidth) to the right.
		titleRect.left = posterRect.left + backgroundPadding.left;
		titleRect.right = titleRect.left + titleWidth;
		titleRect.top = posterRect.bottom + gap;
		titleRect.bottom = titleRect.top + titleHeight;
		
		rateRect.left = posterRect.left + backgroundPadding.left;
		rateRect.right = rateRect.left + rateWidth;
		rateRect.bottom = posterRect.bottom - backgroundPadding.bottom;
		rateRect.top = rateRect.bottom - rateHeight;
		
		descRect.left = titleRect.left;
		descRect.right = titleRect.right;
		// The description shares the title's horizontal bounds and sits half a gap below it.
		descRect.top = titleRect.bottom + gap/2;
		descRect.bottom = descRect.top + descHeight;
		
		// These final assignments decide where rate ends up: right-aligned against the poster's
		// inner bottom-right edge, with the width measured in measureContent.
		rateRect.right = posterRect.right - backgroundPadding.right;
		rateRect.left = rateRect.right - rateWidth;
		rateRect.bottom = posterRect.bottom - backgroundPadding.bottom;
		rateRect.top = rateRect.bottom - rateHeight;
	}

	@Override
	public void createRects() {
		posterRect = new Rect();
		playBtnRect = new Rect();
		titleRect = new Rect();
		descRect = new Rect();
		rateRect = new Rect();		
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		this.poster.layout(posterRect.left, posterRect.top, posterRect.right,posterRect.bottom);
		this.playBtn.layout(playBtnRect.left, playBtnRect.top, playBtnRect.right,playBtnRect.bottom);
		this.title.layout(titleRect.left, titleRect.top, titleRect.right,titleRect.bottom);
		this.rate.layout(rateRect.left, rateRect.top, rateRect.right, rateRect.bottom);
		this.desc.layout(descRect.left, descRect.top, descRect.right, descRect.bottom);
		layoutChild(this.rate, rateRect);
	}
	

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Each child is forced to the size measureContent cached, and the cell reports viewWidth
		// by itemHeight whatever specs it receives.
		this.poster.measure(MeasureSpec.makeMeasureSpec(contentWidth, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(posterHeight, MeasureSpec.EXACTLY));
		this.playBtn.measure(MeasureSpec.makeMeasureSpec(playBtnSize, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(playBtnSize, MeasureSpec.EXACTLY));
		
		this.title.measure(MeasureSpec.makeMeasureSpec(titleWidth, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(titleHeight, MeasureSpec.EXACTLY));
		this.desc.measure(MeasureSpec.makeMeasureSpec(titleWidth, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(descHeight, MeasureSpec.EXACTLY));
		this.rate.measure(MeasureSpec.makeMeasureSpec(rateWidth, MeasureSpec.EXACTLY),MeasureSpec.makeMeasureSpec(rateHeight, MeasureSpec.EXACTLY));
		
		setMeasuredDimension(this.viewWidth, itemHeight);
	}
}
