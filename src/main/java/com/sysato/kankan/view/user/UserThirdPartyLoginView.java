/*
 * A single row with a label on the left followed by three evenly spread icons, all centred
 * vertically. measureContent measures the qq icon and the label at their natural sizes and gives
 * the other two icons the qq icon's size. The row height is set to that icon height. layoutContent
 * divides the width left after the label into three slots, and onMeasure and onLayout apply the
 * stored sizes and rects.
 */
package com.sysato.kankan.view.user;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import com.sysato.kankan.view.BaseLayout;
import com.sysato.phone.R;

public class UserThirdPartyLoginView extends BaseLayout {

	public TextView loginLabel;
	public ImageView qqIcon;
	public ImageView sinaIcon;
	public ImageView fbIcon;

	private int labelWidth;
	private int labelHeight;
	private Rect labelRect;

	private int qqWidth;
	private int qqHeight;
	private Rect qqRect;

	private int sinaWidth;
	private int sinaHeight;
	private Rect sinaRect;

	private int fbWidth;
	private int fbHeight;
	private Rect fbRect;

	private int gap;
	
	public UserThirdPartyLoginView(Context context) {
		this(context, null);
	}
	
	public UserThirdPartyLoginView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.user_thirdlogin, this);
		
		loginLabel = (TextView) findViewById(R.id.changpost);
		qqIcon = (ImageView) findViewById(R.id.login_qq);
		sinaIcon = (ImageView) findViewById(R.id.login_sina);
		fbIcon = (ImageView) findViewById(R.id.login_fb);
		
		setBackgroundResource(R.drawable.third_party_login_bg);
	}

	@Override
	public void createRects() {
		labelRect = new Rect();
		qqRect = new Rect();
		sinaRect = new Rect();
		fbRect = new Rect();
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);

		loginLabel.layout(labelRect.left, labelRect.top, labelRect.right, labelRect.bottom);
		qqIcon.layout(qqRect.left, qqRect.top, qqRect.right, qqRect.bottom);
		sinaIcon.layout(sinaRect.left, sinaRect.top, sinaRect.right, sinaRect.bottom); 
		fbIcon.layout(fbRect.left, fbRect.top, fbRect.right, fbRect.bottom);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		loginLabel.measure(MeasureSpec.makeMeasureSpec(labelWidth, MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(labelHeight, MeasureSpec.EXACTLY));

		qqIcon.measure(MeasureSpec.makeMeasureSpec(qqWidth, MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(qqHeight, MeasureSpec.EXACTLY));

		sinaIcon.measure(MeasureSpec.makeMeasureSpec(sinaWidth, MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(sinaHeight, MeasureSpec.EXACTLY));

		fbIcon.measure(MeasureSpec.makeMeasureSpec(fbWidth, MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(fbHeight, MeasureSpec.EXACTLY));

		
		setMeasuredDimension(viewWidth, viewHeight);
	}

	@Override
	public void measureContent() {
		// gap comes from the inherited paddingLarge.
		gap = paddingLarge;
		
		qqIcon.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		qqWidth = qqIcon.getMeasuredWidth();
		qqHeight = qqIcon.getMeasuredHeight();

		// Only qqIcon is measured; the other two icons are forced to its size whatever their own
		// drawables are.
		sinaWidth = qqWidth;
		sinaHeight = qqHeight;

		fbWidth = qqWidth;
		fbHeight = qqHeight;

		loginLabel.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		labelWidth = loginLabel.getMeasuredWidth();
		labelHeight = loginLabel.getMeasuredHeight();

		// The row is exactly one icon tall; the label is centred in that height.
		viewHeight = qqHeight;
	}

	@Override
	public void layoutContent(boolean changed, int l, int t, int r, int b) {
		// The label starts three gaps in from the left edge.
		labelRect.left = 3 * gap;
		labelRect.top = (viewHeight - labelHeight) / 2;
		labelRect.bottom = labelRect.top + labelHeight;
		labelRect.right = labelRect.left + labelWidth;

		// The width left after the label and 2.5 gaps is split into three slots, truncated to an
		// int. E.g. viewWidth 600, gap 20 and label 150 give (600 - 50 - 150) / 3 = 133.
		int distence = (int) ((viewWidth - 2.5 * gap - labelWidth) / 3.0);
		// The first icon is centred in the first slot, which begins at the label's right edge;
		// with a 60-pixel icon the left edge is (133 - 60) / 2 + 210 = 246.
		qqRect.left = (distence - qqWidth)/2 + labelRect.right;
		qqRect.top = (viewHeight - qqHeight)/2;
		qqRect.bottom = qqRect.top + qqHeight;
		qqRect.right = qqRect.left + qqWidth;

		// Each following icon sits one slot further right: 379, then 512.
		sinaRect.left = qqRect.left + distence;
		sinaRect.top = qqRect.top;
		sinaRect.bottom = sinaRect.top + sinaHeight;
		sinaRect.right = sinaRect.left + sinaWidth;

		fbRect.left = sinaRect.left + distence;
		fbRect.top = qqRect.top;
		fbRect.bottom = fbRect.top + fbHeight;
		fbRect.right = fbRect.left + fbWidth;
	} 
}
