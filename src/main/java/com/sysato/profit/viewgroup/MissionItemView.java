/*
 * Lays out one mission list item: an icon beside a name and introduction, then a background block
 * holding the mission name, a profit line and a confirm button, then a one-pixel divider and a
 * bottom strip. Every size and offset is a fraction of screenWidth over a 720 design width:
 * measureContent fills the size fields, layoutContent writes positions into the rects, and
 * onMeasure and onLayout apply them to each child. layoutContent writes into rects that
 * createRects allocates, so createRects has to run first. setData binds the text and turns icon
 * placeholders in the profit line into images, and loadIcon fetches the picture.
 */
package com.sysato.profit.viewgroup;

import com.sysato.kankan.view.BaseLayout;
import android.content.Context;
import android.graphics.Rect;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sysato.phone.R;
import com.bravovio.image.ImageLoader;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MissionItemView extends BaseLayout {

	private Rect iconRect;
	private Rect nameRect;
	private Rect introRect;
	private Rect missionNameRect;
	private Rect profitRect;
	private Rect confirmRect;
	private Rect bgRect;
	private Rect slideRect;
	private Rect bottomRect;
	
	private ImageView iconView;
	private TextView nameView;
	private TextView introView;
	private TextView missionNameView;
	private TextView profitView;
	public TextView confirmView;
	private View bgView;
	private View slideView;
	private View bottomView;
	
	private int iconWidth;
	private int iconHeight;
	private int nameWidth;
	private int nameHeight;
	private int introWidth;
	private int introHeight;
	private int missionNameWidth;
	private int missionNameHeight;
	private int profitWidth;
	private int profitHeight;
	private int confirmWidth;
	private int confirmHeight;
	private int bgWidth;
	private int bgHeight;
	private int bottomWidth;
	private int bottomHeight;
	private int slideWidth;
	private int slideHeight;
	
	public MissionItemView(Context context) {
		super(context);
		// The children come from item_mission inflated into this view, and every later measure and
		// layout call expects all nine ids to be found.
		LayoutInflater.from(context).inflate(R.layout.item_mission, this);
		iconView = (ImageView) findViewById(R.id.icon);
		nameView = (TextView) findViewById(R.id.name);
		introView = (TextView) findViewById(R.id.introduction);
		missionNameView = (TextView) findViewById(R.id.missionName);
		profitView = (TextView) findViewById(R.id.missionProfit);
		confirmView = (TextView) findViewById(R.id.confirm);
		bgView = findViewById(R.id.missionBg);
		slideView = findViewById(R.id.missionSlide);
		bottomView = findViewById(R.id.missionBottom);
	}

	@Override
	public void measureContent() {
		// Multiplying before dividing keeps integer precision; at a width of 1080, 1080 * 183 /
		// 720 = 274 (274.5 truncated).
		iconWidth = screenWidth * 183 / 720;
		iconHeight = iconWidth;
		
		nameWidth = screenWidth * 475 / 720;
		nameHeight = screenWidth * 40 / 720;
		introWidth = nameWidth;
		introHeight = screenWidth * 132 / 720;
		
		bgWidth = screenWidth * 672 / 720;
		bgHeight = screenWidth * 160 / 720;
		
		missionNameWidth = screenWidth * 374 / 720;
		missionNameHeight = screenWidth * 34 / 720;

		profitWidth = screenWidth * 450 / 720;
		profitHeight = screenWidth * 44 / 720;
		
		confirmWidth = screenWidth * 118 / 720;
		confirmHeight = screenWidth * 46 / 720;

		slideWidth = screenWidth;
		// Integer division gives a divider 1 px high from 720 to 1439 px of width, 2 px at 1440
		// and 0 below 720.
		slideHeight = screenWidth / 720;
		
		bottomWidth = screenWidth;
		bottomHeight = screenWidth * 35 / 720;
	}

	public void loadIcon(String url) {
		// Clearing first means the previous image is not shown while the loader fetches the new
		// one.
		iconView.setImageDrawable(null);
		ImageLoader.load(url, iconView, 0);
	}
	
	public void setData(String name, String intro, int profit, String missionName) {
		// Each bind resets the confirm label to a single space and centers it.
		confirmView.setText(" ");
		confirmView.setGravity(Gravity.CENTER);
		nameView.setText(name);
		missionNameView.setText(missionName);
		introView.setText(intro);
		// The profit number is formatted into the profit_item_info resource string; any
		// "/qxb_icon" tokens in that text are then covered by images.
		String string = getContext().getString(R.string.profit_item_info, profit);
		SpannableStringBuilder sb = new SpannableStringBuilder(string);
		// Replace every "/qxb_icon" placeholder with the small coin icon
		Matcher matcher = Pattern.compile("/qxb_icon").matcher(string);
		// A fresh ImageSpan is created per match, because setting the same span object again would
		// only move it; each span covers just the matched characters, and a string without the
		// token gets no spans.
		while (matcher.find()) {
			sb.setSpan(new ImageSpan(getContext(), R.drawable.icon_qxb_small),
					matcher.start(), matcher.end(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE );
		}
		profitView.setText(sb);
		// New text and spans need a fresh measure and layout pass.
		refreshLayout();
	}
	
	@Override
	public void layoutContent(boolean changed, int l, int t, int r, int b) {
		// Icon sits 25 units from the left and 16 from the top; at a width of 720 the name column
		// then starts at 25 + 183 + 15 = 223.
		iconRect.left = screenWidth * 25 / 720;
		iconRect.right = iconRect.left + iconWidth;
		iconRect.top = screenWidth * 16 / 720;
		iconRect.bottom = screenWidth * 16 / 720 + iconHeight;
		
		nameRect.left = iconRect.right + screenWidth * 15 / 720;
		nameRect.right = nameRect.left + nameWidth;
		nameRect.top = screenWidth * 16 / 720;
		nameRect.bottom = nameRect.top + nameHeight;
		
		introRect.left = nameRect.left;
		introRect.right = nameRect.right;
		introRect.top = nameRect.bottom + screenWidth * 8 / 720;
		introRect.bottom = introRect.top + introHeight;
		
		bgRect.left = screenWidth * 25 / 720;
		bgRect.right = bgRect.left + bgWidth;
		// The background block starts 16 units under the icon; at 720 that is 16 + 183 + 16 = 215,
		// ending at 375.
		bgRect.top = iconRect.bottom + screenWidth * 16 / 720;
		bgRect.bottom = bgRect.top + bgHeight;
		
		missionNameRect.left = bgRect.left + screenWidth * 20 / 720;
		missionNameRect.right = missionNameRect.left + missionNameWidth;
		missionNameRect.top = bgRect.top + screenWidth * 35 / 720;
		missionNameRect.bottom = missionNameRect.top + missionNameHeight;
		
		profitRect.left = missionNameRect.left;
		// The right edge is an absolute 500/720 of the width rather than left + profitWidth.
		profitRect.right = screenWidth * 500 / 720;
		profitRect.top = missionNameRect.bottom + screenWidth * 9 / 720;
		profitRect.bottom = profitRect.top + profitHeight;
		
		// Confirm is placed from an absolute left of 557 units; at 720 it ends at 675, inside the
		// background block's right edge of 25 + 672 = 697.
		confirmRect.left = screenWidth * 557 / 720;
		confirmRect.right = confirmRect.left + confirmWidth;
		confirmRect.top = bgRect.top + screenWidth * 59 / 720;
		confirmRect.bottom = confirmRect.top + confirmHeight;
		
		slideRect.left = 0;
		slideRect.right = screenWidth;
		// The divider sits 23 units under the background block, and the bottom strip starts
		// directly under the divider.
		slideRect.top = bgRect.bottom + screenWidth * 23 / 720;
		slideRect.bottom = slideRect.top + slideHeight;
		
		bottomRect.left = 0;
		bottomRect.right = screenWidth;
		bottomRect.top = slideRect.bottom;
		bottomRect.bottom = bottomRect.top + bottomHeight;
	}

	@Override
	public void createRects() {
		// Rects are allocated once here and then overwritten in place by each layoutContent call.
		iconRect = new Rect();
		nameRect = new Rect();
		introRect = new Rect();
		missionNameRect = new Rect();
		profitRect = new Rect();
		confirmRect = new Rect();
		bgRect = new Rect();
		slideRect = new Rect();
		bottomRect = new Rect();
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		layoutChild(iconView, iconRect);
		layoutChild(nameView, nameRect);
		layoutChild(introView, introRect);
		layoutChild(bgView, bgRect);
		layoutChild(missionNameView, missionNameRect);
		layoutChild(profitView, profitRect);
		layoutChild(confirmView, confirmRect);
		layoutChild(slideView, slideRect);
		layoutChild(bottomView, bottomRect);
	}

	@Override
	protected void onMeasure(int wms, int hms) {
		// The parent's height spec is ignored and the item is always exactly 421/720 of the screen
		// width tall, e.g. 631 px at a width of 1080; the width spec passes through unchanged.
		super.onMeasure(wms, MeasureSpec.makeMeasureSpec(screenWidth * 421 / 720, MeasureSpec.EXACTLY));
		measureExactly(iconView, iconWidth, iconHeight);
		measureExactly(nameView, nameWidth, nameHeight);
		measureExactly(introView, introWidth, introHeight);
		measureExactly(bgView, bgWidth, bgHeight);
		measureExactly(missionNameView, missionNameWidth, missionNameHeight);
		measureExactly(profitView, profitWidth, profitHeight);
		measureExactly(confirmView, confirmWidth, confirmHeight);
		measureExactly(slideView, slideWidth, slideHeight);
		measureExactly(bottomView, bottomWidth, bottomHeight);
	}
}
