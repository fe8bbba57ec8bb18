package com.sysato.kankan.view.people;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.sysato.kankan.view.item.GridVideoItem;
import com.sysato.phone.R;

/**
 * One row of a person's videos: a divider above up to six poster cells, of which the adapter
 * uses as many as its column count.
 */
public class PeopleVideoGridView extends LinearLayout {
	public GridVideoItem[] itemViews = new GridVideoItem[6];
	public ImageView divider;

	public PeopleVideoGridView(Context context) {
		super(context);
		setOrientation(VERTICAL);
		divider = new ImageView(context);
		divider.setImageResource(R.drawable.list_divide_line_light);
		divider.setScaleType(ImageView.ScaleType.FIT_XY);
		addView(divider, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		LinearLayout row = new LinearLayout(context);
		// Not baseline-aligned, so a cell is first measured at its column width, not the whole row's.
		row.setBaselineAligned(false);
		for (int i = 0; i < itemViews.length; i++) {
			itemViews[i] = new GridVideoItem(context);
			itemViews[i].setVisibility(GONE);
			row.addView(itemViews[i], new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		}
		addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}
}
