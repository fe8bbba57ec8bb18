/*
 * A settings row with a title on the left, a value text in the middle, an arrow on the right and a
 * divider along the bottom. The row's height is three title heights. measureContent measures the
 * title and arrow at their natural sizes and derives the value and divider sizes from the
 * inherited viewWidth. layoutContent turns those sizes into rects, which createRects must already
 * have allocated. onMeasure and onLayout only apply the stored sizes and rects to the children, so
 * they rely on both content methods having run first.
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

public class EditProfileText extends BaseLayout implements ThemeAware {
	public TextView nameText;
	public TextView contentText;
	public ImageView arrowIcon;
	public ImageView dividerView;

	private Rect nameRect;
	private int nameWidth;
	private int nameHeight;

	private Rect contentRect;
	private int contentWidth;
	private int contentHeight;

	private Rect arrowRect;
	private int arrowWidth;
	private int arrowHeight;
	
	private Rect dividerRect;
	private int dividerWidth;
	private int dividerHeight;
	
	private int edgePadding;

	public EditProfileText(Context context) {
		this(context, null);
	}

	public EditProfileText(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.edit_profile_text, this);

		nameText = (TextView) findViewById(R.id.name);
		contentText = (TextView) findViewById(R.id.setting_content);
		contentText.setSelected(true);
		arrowIcon = (ImageView) findViewById(R.id.arrow);
		dividerView = (ImageView) findViewById(R.id.divide);

		// With the one-argument constructor attrs is null, so the array holds no values, getString
		// returns null and the title starts empty.
		TypedArray a = getContext().obtainStyledAttributes(attrs,StyleAttrs.EditProfileAttrs);
		// the first attribute of EditProfileAttrs holds the title text
		nameText.setText(a.getString(0));
		// A TypedArray must not be read after recycle, so the title is copied out before this
		// call.
		a.recycle();

		setBackgroundResource(R.drawable.list_selector_bg);
	}

	@Override
	public void createRects() {
		nameRect = new Rect();
		contentRect = new Rect();
		arrowRect = new Rect();
		dividerRect = new Rect();
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);

		nameText.layout(nameRect.left, nameRect.top, nameRect.right, nameRect.bottom);
		contentText.layout(contentRect.left, contentRect.top, contentRect.right, contentRect.bottom);
		arrowIcon.layout(arrowRect.left, arrowRect.top, arrowRect.right, arrowRect.bottom);
		dividerView.layout(dividerRect.left, dividerRect.top, dividerRect.right, dividerRect.bottom);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		
		// The divider is not re-measured here; it keeps its measureContent size and gets its width
		// only from dividerRect during layout.
		nameText.measure(MeasureSpec.makeMeasureSpec(nameWidth, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(nameHeight, MeasureSpec.EXACTLY));
		contentText.measure(MeasureSpec.makeMeasureSpec(contentWidth, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(contentHeight, MeasureSpec.EXACTLY));
		arrowIcon.measure(MeasureSpec.makeMeasureSpec(arrowWidth, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(arrowHeight, MeasureSpec.EXACTLY));
		// The incoming specs are ignored: the size is the viewWidth and viewHeight left by
		// measureContent.
		setMeasuredDimension(viewWidth, viewHeight);
	}

	@Override
	public void measureContent() {
		edgePadding = getResources().getDimensionPixelSize(R.dimen.padding_xlarge);
		nameText.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		nameWidth = nameText.getMeasuredWidth();
		nameHeight = nameText.getMeasuredHeight();
		
		arrowIcon.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		arrowWidth = arrowIcon.getMeasuredWidth();
		arrowHeight = arrowIcon.getMeasuredHeight();
		
		// The value text takes whatever width the title, arrow and left padding leave, e.g. 720 -
		// 200 - 40 - 30 = 450, and it matches the title's height.
		contentWidth = viewWidth - nameWidth - arrowWidth - edgePadding;
		contentHeight = nameHeight;
		
		dividerView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		// The divider spans from the left padding to the right edge, the same span dividerRect
		// gets in layoutContent.
		dividerWidth = viewWidth - edgePadding;
		
		dividerHeight = dividerView.getMeasuredHeight();
		
		// One title height of space above the title and one below; e.g. nameHeight 40 gives a
		// 120-pixel row with the title at 40..80.
		viewHeight = nameHeight * 3;
	}

	@Override
	public void layoutContent(boolean changed, int l, int t, int r, int b) {
		nameRect.left = edgePadding;
		// Placing the title one title height down centres it vertically in the three-height row.
		nameRect.top = nameHeight;
		nameRect.bottom = nameRect.top + nameHeight;
		nameRect.right = nameRect.left + nameWidth;
		
		// The arrow is centred vertically and flush with the right edge; e.g. (120 - 30) / 2 = 45
		// gives 45..75.
		arrowRect.top = (viewHeight - arrowHeight) / 2;
		arrowRect.bottom =  arrowRect.top + arrowHeight;
		arrowRect.right = viewWidth ;
		arrowRect.left = viewWidth - arrowWidth;
		
		// The value fills exactly the space between the title and the arrow. Its width works out
		// to viewWidth - arrowWidth - edgePadding - nameWidth, which equals contentWidth.
		contentRect.right = arrowRect.left;
		contentRect.left = nameRect.right;
		contentRect.top = nameHeight;
		contentRect.bottom = contentRect.top + contentHeight;
		
		dividerRect.left = nameRect.left;
		dividerRect.right = viewWidth ;
		dividerRect.bottom = viewHeight;
		// The divider lies along the bottom edge at the height it measured in measureContent.
		dividerRect.top = dividerRect.bottom - dividerHeight;
		
	}

	@Override
	public void applyLightTheme() {		
		nameText.setTextColor(getResources().getColorStateList(R.color.list_title_text_color_light));
		arrowIcon.setImageResource(R.drawable.item_arrow_light);
		contentText.setTextColor(getResources().getColor(R.color.orange));
		dividerView.setImageDrawable(getResources().getDrawable(R.color.transparent10_black));
	}

	@Override
	public void applyDarkTheme() {		
		nameText.setTextColor(getResources().getColorStateList(R.color.list_title_text_color_dark));
		arrowIcon.setImageResource(R.drawable.item_arrow_dark);
		contentText.setTextColor(getResources().getColor(R.color.gold));
		dividerView.setImageDrawable(getResources().getDrawable(R.color.transparent10_white));
	}
}
