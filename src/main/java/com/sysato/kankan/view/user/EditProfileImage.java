/*
 * A row in profile editing showing a title, a UserHeaderView avatar and an arrow, inflated from a
 * layout with a selector background and a title read from a styled attribute. Every size follows
 * from the title's natural height: the row is three title heights tall, the avatar is a square two
 * title heights wide, and the title sits in the middle third. layoutContent puts the title at
 * paddingLeft, the arrow at the right edge and the avatar just left of the arrow. applyLightTheme
 * and applyDarkTheme change only the title colour and the arrow image.
 */
package com.sysato.kankan.view.user;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import com.sysato.kankan.StyleAttrs;
import com.sysato.kankan.ThemeAware;
import com.sysato.kankan.view.BaseLayout;
import com.sysato.phone.R;

/**
 * 编辑资料中的头像条目
 */
public class EditProfileImage extends BaseLayout implements ThemeAware{

	private int paddingLeft;

	private int titleWidth;
	private int titleHeight;
	private int headerWidth;
	private int headerHeight;
	private int arrowWidth;
	private int arrowHeight;

	private Rect titleBounds;
	private Rect headerBounds;
	private Rect arrowBounds;

	public TextView titleView;
	public UserHeaderView headerView;
	public ImageView arrowView;

	public EditProfileImage(final Context context) {
		this(context, null);
	}

	public EditProfileImage(final Context context, final AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.edit_profile_image, this);
		titleView = (TextView) findViewById(R.id.name);
		headerView = (UserHeaderView) findViewById(R.id.image);
		arrowView = (ImageView) findViewById(R.id.arrow);
		// The first entry of StyleAttrs.EditProfileAttrs supplies the title text; the array is
		// recycled right after that single read.
		final TypedArray array = getContext().obtainStyledAttributes(attrs, StyleAttrs.EditProfileAttrs);
		titleView.setText(array.getString(0));
		array.recycle();
		this.setBackgroundResource(R.drawable.list_selector_bg);
	}

	@Override
	public void measureContent() {
		paddingLeft = getResources().getDimensionPixelSize(R.dimen.padding_xlarge);

		// UNSPECIFIED lets the title and arrow report their natural sizes, unconstrained by the
		// row width.
		titleView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		titleWidth = titleView.getMeasuredWidth();
		titleHeight = titleView.getMeasuredHeight();
		arrowView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		arrowWidth = arrowView.getMeasuredWidth();
		arrowHeight = arrowView.getMeasuredHeight();
		// Example: titleHeight 40 gives a 120 row, an 80x80 avatar, a title at 40-80 and an avatar
		// at 20-100, all centred in the row.
		viewHeight = titleHeight * 3;
		headerWidth = titleHeight * 2;
		headerHeight = headerWidth;
	}

	@Override
	public void layoutContent(final boolean changed, final int l, final int t, final int r, final int b) {
		titleBounds.left = paddingLeft;
		titleBounds.top = titleHeight;
		titleBounds.bottom = titleBounds.top + titleHeight;
		titleBounds.right = titleBounds.left + titleWidth;

		// The arrow is centred vertically: with arrowHeight 30 in a 120 row its top is 45.
		arrowBounds.top = (viewHeight - arrowHeight) / 2;
		arrowBounds.bottom = arrowBounds.top + arrowHeight;
		arrowBounds.right = viewWidth;
		arrowBounds.left = viewWidth - arrowWidth;

		// The avatar's right edge meets the arrow's left edge with no gap.
		headerBounds.right = arrowBounds.left;
		headerBounds.left = headerBounds.right - headerWidth;
		headerBounds.top = titleHeight / 2;
		headerBounds.bottom = headerBounds.top + headerHeight;
	}
	
	@Override
	public void applyLightTheme() {
		titleView.setTextColor(getResources().getColor(R.color.dark_grey));
		arrowView.setImageResource(R.drawable.item_arrow_light);
	}

	@Override
	public void applyDarkTheme() {
		titleView.setTextColor(getResources().getColor(R.color.white));
		arrowView.setImageResource(R.drawable.item_arrow_dark);
	}

	@Override
	public void createRects() {
		titleBounds = new Rect();
		headerBounds = new Rect();
		arrowBounds = new Rect();
	}

	@Override
	protected void onLayout(final boolean changed, final int l, final int t, final int r, final int b) {
		super.onLayout(changed, l, t, r, b);
		titleView.layout(titleBounds.left, titleBounds.top, titleBounds.right, titleBounds.bottom);
		headerView.layout(headerBounds.left, headerBounds.top, headerBounds.right, headerBounds.bottom);
		arrowView.layout(arrowBounds.left, arrowBounds.top, arrowBounds.right, arrowBounds.bottom);
	}

	@Override
	protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		titleView.measure(MeasureSpec.makeMeasureSpec(titleWidth, MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(titleHeight, MeasureSpec.EXACTLY));
		headerView.measure(MeasureSpec.makeMeasureSpec(headerWidth, MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(headerHeight, MeasureSpec.EXACTLY));
		arrowView.measure(MeasureSpec.makeMeasureSpec(arrowWidth, MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(arrowHeight, MeasureSpec.EXACTLY));
		// Reports screenWidth by viewHeight no matter what spec it is given, while layoutContent
		// positions the children against viewWidth.
		setMeasuredDimension(screenWidth, viewHeight);
	}
}
