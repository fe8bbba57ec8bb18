/*
 * Arranges a feed entry from fixed child views: an avatar with a badge centred on its lower edge,
 * a name with a time at the row's right end, a subtitle beneath, text over a background image, and
 * an arrow centred vertically at the right edge. measureContent derives every child size from
 * viewWidth and paddingLarge and stores it in fields, and layoutContent turns those sizes into one
 * Rect per child. onMeasure then re-measures each child EXACTLY at its stored size and reports
 * viewWidth by viewHeight, while onLayout places each child at its Rect. measureContent must
 * therefore run before onMeasure, and createRects and layoutContent before onLayout, or the Rect
 * fields are still null. The two theme methods change only colours and drawables.
 */
package com.sysato.kankan.view.user;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import com.sysato.kankan.ThemeAware;
import com.sysato.kankan.view.BaseLayout;
import com.sysato.phone.R;

public class UserFeedTextView extends BaseLayout implements ThemeAware {
	
	public UserHeaderView headerView;
	public TextView nameView;
	public TextView timeView;
	public ImageView contentBgView;
	public TextView subtitleView;
	public TextView textView;
	public ImageView arrowView;
	public ImageView vipView;
	
	/**
	 * Set from paddingLarge in measureContent; every margin, gap and width deduction below is this
	 * value, a multiple of it or half of it.
	 */
	private int padding;
	
	private int headerWidth;
	private int headerHeight;
	
	private int nameWidth;
	private int nameHeight;
	
	private int timeWidth;
	private int timeHeight;
	
	private int contentBgWidth;
	private int contentBgHeight;
	
	private int subtitleWidth;
	private int subtitleHeight;
	
	private int arrowWidth;
	private int arrowHeight;
	
	private int textWidth;
	private int textHeight;
	
	private int vipWidth;
	private int vipHeight;
	
	private Rect headerRect;
	private Rect nameRect;
	private Rect timeRect;
	private Rect contentBgRect;
	private Rect subtitleRect;
	private Rect arrowRect;
	private Rect textRect;
	private Rect vipRect;

	public UserFeedTextView(Context context) {
		this(context, null);
	}

	public UserFeedTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.user_feed_text, this);
		headerView = (UserHeaderView) findViewById(R.id.head);
		nameView = (TextView) findViewById(R.id.name);
		timeView = (TextView) findViewById(R.id.time);
		contentBgView = (ImageView) findViewById(R.id.cnttbg);
		subtitleView = (TextView) findViewById(R.id.subtitle);
		textView = (TextView)findViewById(R.id.text_cnt);
		arrowView = (ImageView) findViewById(R.id.arrow);
		vipView = (ImageView) findViewById(R.id.viptag);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Whatever size super records is overwritten by the setMeasuredDimension call at the end,
		// so the incoming specs do not decide this view's size.
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		headerView.measure(
				MeasureSpec.makeMeasureSpec(headerWidth, MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(headerHeight, MeasureSpec.EXACTLY));
		nameView.measure(
				MeasureSpec.makeMeasureSpec(nameWidth, MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(nameHeight, MeasureSpec.EXACTLY));
		timeView.measure(
				MeasureSpec.makeMeasureSpec(timeWidth, MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(timeHeight, MeasureSpec.EXACTLY));
		contentBgView.measure(
				MeasureSpec.makeMeasureSpec(contentBgWidth, MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(contentBgHeight, MeasureSpec.EXACTLY));
		subtitleView.measure(
				MeasureSpec.makeMeasureSpec(subtitleWidth, MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(subtitleHeight, MeasureSpec.EXACTLY));
		arrowView.measure(
				MeasureSpec.makeMeasureSpec(arrowWidth, MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(arrowHeight, MeasureSpec.EXACTLY));
		textView.measure(
				MeasureSpec.makeMeasureSpec(textWidth, MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(textHeight, MeasureSpec.EXACTLY));
		vipView.measure(
				MeasureSpec.makeMeasureSpec(vipWidth, MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(vipHeight, MeasureSpec.EXACTLY));
		setMeasuredDimension(viewWidth, viewHeight);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		headerView.layout(headerRect.left, headerRect.top, headerRect.right, headerRect.bottom);
		nameView.layout(nameRect.left, nameRect.top, nameRect.right, nameRect.bottom);
		timeView.layout(timeRect.left, timeRect.top, timeRect.right, timeRect.bottom);
		subtitleView.layout(subtitleRect.left, subtitleRect.top, subtitleRect.right, subtitleRect.bottom);
		contentBgView.layout(contentBgRect.left, contentBgRect.top, contentBgRect.right, contentBgRect.bottom);
		textView.layout(textRect.left, textRect.top, textRect.right, textRect.bottom);
		arrowView.layout(arrowRect.left, arrowRect.top, arrowRect.right, arrowRect.bottom);
		vipView.layout(vipRect.left, vipRect.top, vipRect.right, vipRect.bottom);
	}

	@Override
	public void createRects() {
		headerRect = new Rect();
		nameRect = new Rect();
		timeRect = new Rect();
		contentBgRect = new Rect();
		subtitleRect = new Rect();
		arrowRect = new Rect();
		textRect = new Rect();
		vipRect = new Rect();
	}

	@Override
	public void measureContent() {
		padding = paddingLarge;
		// Provisional height at a 280:640 ratio, used only to size the avatar and replaced at the
		// end of this method; for example viewWidth 640 gives 280 and a 93 px square avatar (280 /
		// 3 with integer division).
		viewHeight = viewWidth * 280 / 640;
		headerWidth = viewHeight / 3;
		headerHeight = headerWidth;
		// Time, arrow and badge are measured UNSPECIFIED so they keep their natural size; the time
		// and arrow widths are then subtracted from the space given to the name, subtitle and
		// text.
		timeView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		timeWidth = timeView.getMeasuredWidth();
		timeHeight = timeView.getMeasuredHeight();
		// The name takes exactly the row width minus avatar, time and four paddings: left margin,
		// avatar-to-name gap, name-to-time gap and right margin, so it ends one padding before the
		// time.
		nameView.measure(
				MeasureSpec.makeMeasureSpec(
						viewWidth - headerWidth - timeWidth - padding * 4, 
						MeasureSpec.EXACTLY), 
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		nameWidth = nameView.getMeasuredWidth();
		nameHeight = nameView.getMeasuredHeight();
		arrowView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		arrowWidth = arrowView.getMeasuredWidth();
		arrowHeight = arrowView.getMeasuredHeight();
		subtitleView.measure(
				MeasureSpec.makeMeasureSpec(
						viewWidth - headerWidth  - arrowWidth - padding * 3, 
						MeasureSpec.AT_MOST), 
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		subtitleWidth = subtitleView.getMeasuredWidth();
		subtitleHeight = subtitleView.getMeasuredHeight();
		// Five paddings leave room for the text's one-padding indent: the background spans
		// viewWidth minus avatar, arrow and four paddings, and the text starts one padding past
		// the background's left edge, so at its maximum width the text reaches the background's
		// right edge exactly.
		textView.measure(
				MeasureSpec.makeMeasureSpec(
						viewWidth - headerWidth  - arrowWidth - padding * 5, 
						MeasureSpec.AT_MOST), 
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		textWidth = textView.getMeasuredWidth();
		textHeight = textView.getMeasuredHeight();
		contentBgWidth = viewWidth - headerWidth  - arrowWidth - padding * 4;
		// One padding taller than the text; since the background starts half a padding below the
		// subtitle and the text a full padding below it, the text has half a padding above and
		// below inside the background, e.g. 8 px each with 16 px padding.
		contentBgHeight = textHeight + padding;
		vipView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		vipWidth = vipView.getMeasuredWidth();
		vipHeight = vipView.getMeasuredHeight();
		// Final height: top padding, name, gap, subtitle, half-padding gap, background, then one
		// and a half paddings at the bottom; the avatar's height does not enter this sum.
		viewHeight = nameHeight + subtitleHeight + contentBgHeight + padding * 4;
	}

	@Override
	public void layoutContent(boolean changed, int l, int t, int r, int b) {
		headerRect.left = padding;
		headerRect.top = padding;
		headerRect.bottom = headerRect.top + headerHeight;
		headerRect.right = headerRect.left + headerWidth;
		nameRect.left = headerRect.right + padding;
		nameRect.top = padding;
		nameRect.bottom = nameRect.top + nameHeight;
		nameRect.right = nameRect.left + nameWidth;
		// The time is right-aligned with a one-padding margin and its frame takes the name row's
		// top and bottom rather than its own measured height.
		timeRect.right = viewWidth - padding;
		timeRect.top = nameRect.top;
		timeRect.bottom = nameRect.bottom;
		timeRect.left = timeRect.right - timeWidth;
		subtitleRect.left = nameRect.left;
		subtitleRect.top = nameRect.bottom + padding;
		subtitleRect.bottom = subtitleRect.top + subtitleHeight;
		subtitleRect.right = subtitleRect.left + subtitleWidth;
		textRect.left = nameRect.left + padding;
		textRect.top = subtitleRect.bottom + padding;
		textRect.right = textRect.left + textWidth;
		textRect.bottom = textRect.top + textHeight;
		// Centred on the final viewHeight from measureContent, so the arrow stays in the vertical
		// middle whatever the text height.
		arrowRect.top = (viewHeight - arrowHeight) / 2;
		arrowRect.bottom = arrowRect.top + arrowHeight;
		arrowRect.right = viewWidth - padding;
		arrowRect.left = arrowRect.right - arrowWidth;
		contentBgRect.left = subtitleRect.left;
		contentBgRect.top = subtitleRect.bottom + padding / 2;
		contentBgRect.bottom = contentBgRect.top + contentBgHeight;
		contentBgRect.right = contentBgRect.left + contentBgWidth;
		// The badge is centred horizontally on the avatar and straddles its bottom edge, half its
		// height above the edge and half below.
		vipRect.left = headerRect.left + headerWidth / 2 - vipWidth / 2;
		vipRect.right = vipRect.left + vipWidth;
		vipRect.top = headerRect.bottom -  vipHeight / 2;
		vipRect.bottom = vipRect.top + vipHeight;
	}

	@Override
	public void applyLightTheme() {
		// Both themes set the same background drawable; they differ only in the name, subtitle and
		// time colours and the arrow image.
		contentBgView.setImageResource(R.drawable.trend_bg);
		nameView.setTextColor(getResources().getColor(R.color.dark_grey));
		subtitleView.setTextColor(getResources().getColor(R.color.dark_grey));
		timeView.setTextColor(getResources().getColor(R.color.transparent_black));
		arrowView.setImageResource(R.drawable.item_arrow_light);;
	}

	@Override
	public void applyDarkTheme() {
		contentBgView.setImageResource(R.drawable.trend_bg);
		nameView.setTextColor(getResources().getColor(R.color.white));
		subtitleView.setTextColor(getResources().getColor(R.color.white));
		timeView.setTextColor(getResources().getColor(R.color.transparent_white));
		arrowView.setImageResource(R.drawable.item_arrow_dark);;
	}
}
