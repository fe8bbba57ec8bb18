/*
 * A medal tile that shows a background chosen by type, with a square count badge pinned to its
 * top-right corner. The constructor stores the count and resolves the drawable. measureContent
 * derives every size from the inherited viewWidth and padding, and layoutContent turns those sizes
 * into rects. onMeasure and onLayout apply the stored values, and onViewAttached sets the image
 * and decides whether the badge shows.
 */
package com.sysato.kankan.view.user;

import android.content.Context;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sysato.kankan.view.BaseLayout;
import com.sysato.phone.R;

public class MedalView extends BaseLayout {
	public static final int[] medalBackgrounds = new int[] {
		R.drawable.medal_comedy_bg,
		R.drawable.medal_affectional_bg,
		R.drawable.medal_favorite_bg,
		R.drawable.medal_us_bg,
		R.drawable.medal_korean_bg,
		R.drawable.medal_palace_bg,
		R.drawable.medal_gongfu_bg,
		R.drawable.medal_still_bg,
		R.drawable.medal_cartoon_bg,
		R.drawable.medal_dracula_bg
	};

	public ImageView iconView;
	public TextView countText;

	private int contentWidth;
	private int contentHeight;
	private Rect iconRect;

	private int textWidth;
	private int textHeight;
	private Rect textRect;
	
	private int count;
	private int medalResId;

	private int padding;

	private int totalHeight;

	public MedalView(Context context, int type, int count) {
		super(context);
		LayoutInflater.from(context).inflate(R.layout.medal_item, this);

		this.count = count;
		// The type is 1-based: 1 picks the first of the ten drawables and 10 the last. Any type
		// outside 1..10 throws ArrayIndexOutOfBoundsException here.
		medalResId = medalBackgrounds[type - 1];

		iconView = (ImageView) findViewById(R.id.medal_icon);
		countText = (TextView) findViewById(R.id.medal_text);
	}

	@Override
	public void createRects() {
		iconRect = new Rect();
		textRect = new Rect();
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);

		iconView.layout(iconRect.left, iconRect.top, iconRect.right, iconRect.bottom);
		countText.layout(textRect.left, textRect.top, textRect.right, textRect.bottom);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		iconView.measure(MeasureSpec.makeMeasureSpec(contentWidth, MeasureSpec.EXACTLY), 
				MeasureSpec.makeMeasureSpec(contentHeight, MeasureSpec.EXACTLY));
		countText.measure(MeasureSpec.makeMeasureSpec(textWidth, MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(textHeight, MeasureSpec.EXACTLY));

		setMeasuredDimension(viewWidth, totalHeight);
	}

	@Override
	public void measureContent() {
		padding = getResources().getDimensionPixelSize(R.dimen.account_padding);

		contentWidth = viewWidth - padding * 2;
		// The icon keeps a 96:136 width-to-height ratio; e.g. viewWidth 120 with padding 12 gives
		// a width of 96 and a height of 136.
		contentHeight = contentWidth * 136 / 96;

		countText.measure(MeasureSpec.makeMeasureSpec(contentWidth, MeasureSpec.AT_MOST),
				MeasureSpec.makeMeasureSpec(contentHeight, MeasureSpec.AT_MOST));
		textHeight = countText.getMeasuredHeight();
		// The badge is made square, using the text's measured height for both sides.
		textWidth = textHeight;

		// viewWidth comes back to its starting value, and totalHeight adds the padding top and
		// bottom; in the 120/12 example it becomes 136 + 24 = 160.
		viewWidth = contentWidth + padding * 2;
		totalHeight = contentHeight + padding * 2;
	}

	@Override
	public void layoutContent(boolean changed, int l, int t, int r, int b) {
		iconRect.left = padding;
		iconRect.top = padding;
		iconRect.right = iconRect.left + contentWidth;
		iconRect.bottom = iconRect.top + contentHeight;

		// The badge shares the icon's top and right edges.
		textRect.right = iconRect.right;
		textRect.left = textRect.right - textWidth;

		textRect.top = iconRect.top;
		textRect.bottom = textRect.top + textHeight;
	}
	
	@Override
	public void onViewAttached(Context context) {
		iconView.setImageResource(medalResId);
		// A count of zero or less leaves the icon unselected and removes the badge from layout; a
		// positive count selects the icon and shows the number.
		if(count <= 0){
			iconView.setSelected(false);
			countText.setVisibility(View.GONE);
		}else{
			iconView.setSelected(true);
			countText.setText(String.valueOf(count));			
		}
	}
}
