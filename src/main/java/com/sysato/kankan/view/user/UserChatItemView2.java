/*
 * Draws one chat-list row: an avatar at left, name and time along the top, a message below the
 * name and a red dot in the top-right corner, each placed by hand. measureContent derives the row
 * height from its width and caches each child's size in fields. layoutContent turns those sizes
 * into Rects, and onMeasure and onLayout apply them to the children. The Rect fields stay null
 * until createRects runs, so it must precede layoutContent.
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

/**
 * 聊天页面用户item的布局
 * 
 */
public class UserChatItemView2 extends BaseLayout implements ThemeAware {
	/**
	 * 用户头像
	 */
	public UserHeaderView header;

	/**
	 * 用户名称
	 */
	public TextView name;

	/**
	 * 时间
	 */
	public TextView time;

	/**
	 * 消息
	 */
	public TextView message;

	/**
	 * 右侧红点
	 */
	public ImageView mark;
	/**
	 * 头像矩形
	 */
	private Rect headerRect;

	/**
	 * 名称矩形
	 */
	private Rect nameRect;

	/**
	 * 时间矩形
	 */
	private Rect timeRect;

	/**
	 * 消息矩形
	 */
	private Rect messageRect;

	/**
	 * 红点矩形
	 */
	private Rect markRect;

	/**
	 * 模块间隔
	 */
	private int padding;

	/**
	 * 头像宽
	 */
	private int headerWidth;

	/**
	 * 头像高
	 */
	private int headerHeight;

	/**
	 * 名称宽
	 */
	private int nameWidth;

	/**
	 * 名称高
	 */
	private int nameHeight;

	/**
	 * 时间宽
	 */
	private int timeWidth;

	/**
	 * 时间高
	 */
	private int timeHeight;

	/**
	 * 消息宽
	 */
	private int messageWidth;

	/**
	 * 消息高
	 */
	private int messageHeight;

	/**
	 * 红点宽
	 */
	private int markWidth;

	/**
	 * 红点高
	 */
	private int markHeight;

	public UserChatItemView2(Context context) {
		this(context, null);
	}

	public UserChatItemView2(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The casts below expect the inflated layout to hold a UserHeaderView, three TextViews and
		// an ImageView under these ids.
		LayoutInflater.from(context).inflate(R.layout.user_chat, this);

		header = (UserHeaderView) findViewById(R.id.header);
		name = (TextView) findViewById(R.id.name);
		time = (TextView) findViewById(R.id.time);
		message = (TextView) findViewById(R.id.message);
		mark = (ImageView) findViewById(R.id.mark);
	}

	@Override
	public void measureContent() {
		padding = paddingMiddle;
		// Keeps the row at a fixed 335:75 aspect ratio, so a 670-pixel-wide row is 150 high.
		viewHeight = viewWidth * 75 / 335;
		// 头像的宽高
		headerHeight = viewHeight - 2 * padding;
		// The avatar is square and fills the row height minus top and bottom padding, so with
		// padding 10 a 150-high row gets a 130 by 130 avatar.
		headerWidth = headerHeight;

		// The red dot is square at 12/75 of the row height, which is 24 pixels for a 150-high row.
		markHeight = viewHeight * 12 / 75;
		markWidth = markHeight;

		// Time is measured first with no limit, at its natural size, because its width is
		// subtracted from the space the name may take.
		time.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		timeWidth = time.getMeasuredWidth();
		timeHeight = time.getMeasuredHeight();
		// Name gets the width left after the avatar, the time, the red dot and three paddings. AT_MOST lets
		// short names keep their own width. For example, 670 - 30 - 130 - 100 - 24 leaves at most 386.
		name.measure(MeasureSpec.makeMeasureSpec(viewWidth - padding * 3 - headerWidth - timeWidth - markWidth, MeasureSpec.AT_MOST), MeasureSpec.makeMeasureSpec(
				0, MeasureSpec.UNSPECIFIED));
		nameWidth = name.getMeasuredWidth();
		nameHeight = name.getMeasuredHeight();

		// The message may span everything right of the avatar and fill the height below the name.
		// For a 670 by 150 row with padding 10 and a 40-high name, that is at most 510 wide and
		// 100 high.
		message.measure(MeasureSpec.makeMeasureSpec(viewWidth - padding * 3 - headerWidth, MeasureSpec.AT_MOST),
				MeasureSpec.makeMeasureSpec(viewHeight - padding - nameHeight, MeasureSpec.AT_MOST));
		messageWidth = message.getMeasuredWidth();
		messageHeight = message.getMeasuredHeight();
	}

	@Override
	public void layoutContent(boolean changed, int l, int t, int r, int b) {
		headerRect.left = padding;
		headerRect.top = padding;
		headerRect.bottom = headerRect.top + headerHeight;
		headerRect.right = headerRect.left + headerWidth;

		// The red dot sits flush in the top-right corner with no padding, and the time's right
		// edge is the dot's left edge.
		markRect.right = viewWidth;
		markRect.top = 0;
		markRect.left = markRect.right - markWidth;
		markRect.bottom = markHeight;

		timeRect.top = headerRect.top;
		timeRect.right = markRect.left;
		timeRect.left = timeRect.right - timeWidth;
		timeRect.bottom = headerRect.top + timeHeight;

		// 名称在头像右侧，与顶端对齐
		nameRect.left = headerRect.right + padding;
		nameRect.top = padding;
		nameRect.bottom = nameRect.top + nameHeight;
		nameRect.right = nameRect.left + nameWidth;

		// 消息在名称下方的剩余空间中垂直居中，右侧到红点为止
		messageRect.left = headerRect.right + padding;
		// With padding 10, a name 40 high and a message 40 high, the name ends at 50 and half of
		// the 100-pixel space below it is 50, so the message spans 80 to 120.
		messageRect.top = nameRect.bottom + (viewHeight - padding - nameHeight) / 2 - messageHeight / 2;
		messageRect.bottom = messageRect.top + messageHeight;
		messageRect.right = markRect.left;
	}

	@Override
	public void applyLightTheme() {
		time.setTextColor(getResources().getColor(R.color.hight_time_light));
		message.setTextColor(getResources().getColor(R.color.hight_msg_light));
		name.setTextColor(getResources().getColor(R.color.dark_grey));
	}

	@Override
	public void applyDarkTheme() {
		time.setTextColor(getResources().getColor(R.color.hight_time_dark));
		message.setTextColor(getResources().getColor(R.color.hight_msg_dark));
		name.setTextColor(getResources().getColor(R.color.white));
	}

	@Override
	public void createRects() {
		headerRect = new Rect();
		nameRect = new Rect();
		timeRect = new Rect();
		messageRect = new Rect();
		markRect = new Rect();
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		header.layout(headerRect.left, headerRect.top, headerRect.right, headerRect.bottom);
		name.layout(nameRect.left, nameRect.top, nameRect.right, nameRect.bottom);
		time.layout(timeRect.left, timeRect.top, timeRect.right, timeRect.bottom);
		name.layout(nameRect.left, nameRect.top, nameRect.right, nameRect.bottom);
		message.layout(messageRect.left, messageRect.top, messageRect.right, messageRect.bottom);
		mark.layout(markRect.left, markRect.top, markRect.right, markRect.bottom);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Each child is measured again with EXACTLY the sizes cached by measureContent, and the
		// row reports viewWidth by viewHeight whatever super.onMeasure measured.
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		header.measure(MeasureSpec.makeMeasureSpec(headerWidth, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(headerHeight, MeasureSpec.EXACTLY));
		name.measure(MeasureSpec.makeMeasureSpec(nameWidth, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(nameHeight, MeasureSpec.EXACTLY));
		time.measure(MeasureSpec.makeMeasureSpec(timeWidth, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(timeHeight, MeasureSpec.EXACTLY));
		message.measure(MeasureSpec.makeMeasureSpec(messageWidth, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(messageHeight, MeasureSpec.EXACTLY));
		mark.measure(MeasureSpec.makeMeasureSpec(markWidth, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(markHeight, MeasureSpec.EXACTLY));
		setMeasuredDimension(viewWidth, viewHeight);
	}
}
