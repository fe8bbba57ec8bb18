/*
 * Lays out a follow row as a square avatar on the left, a name beside it, and a chat icon filling
 * the right end at full row height, with the theme methods swapping the name's colour list and the
 * chat icon. measureContent derives all sizes from viewWidth and paddingLarge, and layoutContent
 * converts them into Rects. onMeasure then re-measures the children EXACTLY at those sizes and
 * onLayout places them. createRects and measureContent must run before layoutContent, and
 * layoutContent before onLayout, because each reads the fields the earlier ones set.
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

public class UserFollowView extends BaseLayout implements ThemeAware {
	
	public UserHeaderView headerView;
	public TextView nameView;
	public ImageView chatView;
	
	private int chatWidth;
	private int chatHeight;
	
	private int padding;
	
	private int headerWidth;
	private int headerHeight;
	
	private int nameWidth;
	private int nameHeight;
	
	private Rect headerRect;
	private Rect nameRect;
	private Rect chatRect;
	
	public UserFollowView(Context context) {
		this(context, null);
	}

	public UserFollowView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.user_follow, this);
		headerView = (UserHeaderView) findViewById(R.id.header);
		nameView = (TextView) findViewById(R.id.name);
		chatView = (ImageView) findViewById(R.id.chat);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		headerView.measure(
				MeasureSpec.makeMeasureSpec(headerWidth, MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(headerHeight, MeasureSpec.EXACTLY));
		nameView.measure(
				MeasureSpec.makeMeasureSpec(nameWidth, MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(nameHeight, MeasureSpec.EXACTLY));
		chatView.measure(
				MeasureSpec.makeMeasureSpec(chatWidth, MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(chatHeight, MeasureSpec.EXACTLY));
		// The measured width is viewWidth; the name width and the chat position use viewWidth.
		setMeasuredDimension(viewWidth, viewHeight);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		headerView.layout(headerRect.left, headerRect.top, headerRect.right, headerRect.bottom);
		nameView.layout(nameRect.left, nameRect.top, nameRect.right, nameRect.bottom);
		chatView.layout(chatRect.left, chatRect.top, chatRect.right, chatRect.bottom);
	}

	@Override
	public void measureContent() {
		padding = paddingLarge;
		// Height keeps a 75:335 ratio to viewWidth. For example, 670 gives 150; with 16 px padding
		// the header is 118 square and the chat button 100 wide.
		viewHeight = viewWidth * 75 / 335;
		// The avatar is square and fills the row height less one padding above and below.
		headerHeight = viewHeight - 2 * padding;
		headerWidth = headerHeight;
		chatHeight = viewHeight;
		// The chat icon keeps a 50:75 width-to-height ratio and spans the row from top to bottom
		// with no margin.
		chatWidth = chatHeight * 50 / 75;
		// The name may use at most the width left after the left margin, the avatar, one gap and
		// the chat icon; no gap is reserved on its right, so it can run up to the chat icon.
		nameView.measure(
				MeasureSpec.makeMeasureSpec(
						viewWidth - 2 * padding - chatWidth - headerWidth, 
						MeasureSpec.AT_MOST), 
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		// The name's frame covers the full row height instead of its measured height, which is
		// discarded here.
		nameHeight = viewHeight;
		nameWidth = nameView.getMeasuredWidth();
	}

	@Override
	public void layoutContent(boolean changed, int l, int t, int r, int b) {
		headerRect.left = padding;
		headerRect.top = padding;
		headerRect.bottom = headerRect.top + headerHeight;
		headerRect.right = headerRect.left + headerWidth;
		chatRect.bottom = viewHeight;
		chatRect.right = viewWidth;
		chatRect.left = chatRect.right - chatWidth;
		chatRect.top = 0;
		nameRect.left = headerRect.right + padding;
		nameRect.top = 0;
		nameRect.bottom = viewHeight;
		// Clamping to the chat icon's left edge keeps the name frame from overlapping the icon.
		nameRect.right = Math.min(nameRect.left + nameWidth, chatRect.left);
	}

	@Override
	public void createRects() {
		headerRect = new Rect();
		nameRect = new Rect();
		chatRect = new Rect();
	}

	@Override
	public void applyLightTheme() {
		nameView.setTextColor(getResources().getColorStateList(R.color.list_title_text_color_light));
		chatView.setImageResource(R.drawable.ic_chat_light);
	}

	@Override
	public void applyDarkTheme() {
		nameView.setTextColor(getResources().getColorStateList(R.color.list_title_text_color_dark));
		chatView.setImageResource(R.drawable.ic_chat);
	}
}
