/*
 * Lays out a list row by hand: a square icon on the left, and a title stacked over a description
 * to its right. measureContent derives every size from the inherited viewWidth and paddingMiddle.
 * layoutContent turns those sizes into Rects, and onMeasure and onLayout give the stored sizes and
 * Rects to the children. The Rects exist only after createRects and the sizes only after
 * measureContent, so both must run before this view is measured and laid out.
 */
package com.sysato.kankan.view.item;

import android.content.Context;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import com.sysato.kankan.ThemeAware;
import com.sysato.kankan.view.BaseLayout;
import com.sysato.phone.R;

public class RecommendItemView extends BaseLayout implements ThemeAware {

	public ImageView icon;
	public TextView titleView;
	public TextView descriptionView;

	private int padding;
	private int imageWidth;
	private int imageHeight;
	private int titleWidth;
	private int titleHeight;
	private int descWidth;
	private int descHeight;
	private int totalHeight;

	private Rect imageRect;
	private Rect titleRect;
	private Rect descRect;

	public RecommendItemView(Context context) {
		super(context);
		LayoutInflater.from(context).inflate(R.layout.recommend_item, this);
		icon = (ImageView) findViewById(R.id.icon);
		titleView = (TextView) findViewById(R.id.title);
		descriptionView = (TextView) findViewById(R.id.description);
	}

	/**
	 * Sizes depend only on viewWidth and paddingMiddle. With viewWidth 600 and padding 10: the
	 * icon is 100x100, and the text column is 600 - 100 - 30 = 470 wide. Title and description are
	 * 50 high each, so together they match the icon height, and the row is 100 + 20 = 120 high.
	 * The three paddings cover the left edge, the gap after the icon and the right edge.
	 */
	@Override
	public void measureContent() {
		padding = paddingMiddle;
		imageWidth = viewWidth / 6;
		imageHeight = imageWidth;
		titleWidth = viewWidth - imageWidth - padding * 3;
		titleHeight = (imageHeight) / 2;
		descWidth = titleWidth;
		descHeight = titleHeight;
		totalHeight = imageHeight + padding * 2;
	}

	/**
	 * The icon sits one padding in from the top-left corner. The title starts one padding right of
	 * the icon and shares its top, and the description starts at the title's bottom. With the
	 * numbers above: icon (10,10)-(110,110), title (120,10)-(590,60), description
	 * (120,60)-(590,110). The l, t, r, b arguments are not used.
	 */
	@Override
	public void layoutContent(boolean changed, int l, int t, int r, int b) {
		imageRect.left = padding;
		imageRect.right = imageRect.left + imageWidth;
		imageRect.top = padding;
		imageRect.bottom = imageRect.top + imageHeight;
		titleRect.left = imageRect.right + padding;
		titleRect.right = titleRect.left + titleWidth;
		titleRect.top = imageRect.top;
		titleRect.bottom = titleRect.top + titleHeight;
		descRect.left = titleRect.left;
		descRect.right = descRect.left + descWidth;
		descRect.top = titleRect.bottom;
		descRect.bottom = descRect.top + descHeight;
	}

	/**
	 * Only the two text colours follow the theme; the icon keeps its image.
	 */
	@Override
	public void applyLightTheme() {
		titleView.setTextColor(getResources().getColorStateList(
				R.color.list_title_text_color_light));
		descriptionView.setTextColor(getResources().getColorStateList(
				R.color.list_sub_title_text_color_light));
	}

	@Override
	public void applyDarkTheme() {
		titleView.setTextColor(getResources().getColorStateList(
				R.color.list_title_text_color_dark));
		descriptionView.setTextColor(getResources().getColorStateList(
				R.color.list_sub_title_text_color_dark));
	}

	/**
	 * Must run before layoutContent, which writes into these Rects and would throw a
	 * NullPointerException if they were still null.
	 */
	@Override
	public void createRects() {
		imageRect = new Rect();
		titleRect = new Rect();
		descRect = new Rect();
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		icon.layout(imageRect.left, imageRect.top, imageRect.right,
				imageRect.bottom);
		titleView.layout(titleRect.left, titleRect.top, titleRect.right,
				titleRect.bottom);
		descriptionView.layout(descRect.left, descRect.top, descRect.right,
				descRect.bottom);
	}

	/**
	 * Children are forced to exactly the sizes from measureContent, whatever their content asks
	 * for. The row reports screenWidth, not viewWidth, as its own width, with the fixed
	 * totalHeight.
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		icon.measure(
				MeasureSpec.makeMeasureSpec(imageWidth, MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(imageHeight, MeasureSpec.EXACTLY));
		titleView.measure(
				MeasureSpec.makeMeasureSpec(titleWidth, MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(titleHeight, MeasureSpec.EXACTLY));
		descriptionView.measure(
				MeasureSpec.makeMeasureSpec(descWidth, MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(descHeight, MeasureSpec.EXACTLY));
		setMeasuredDimension(screenWidth, totalHeight);
	}
}
