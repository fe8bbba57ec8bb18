/*
 * One row of ListDialog: inflates a title, an icon and a divider line, and recolors the title and
 * divider for the light or dark theme through the owning dialog's context.
 */
package com.sysato.kankan.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sysato.kankan.ThemeAware;
import com.sysato.phone.R;

class ListItemView extends RelativeLayout implements ThemeAware {
	final ListDialog dialog;
	
	public TextView titleView;
	public ImageView iconView;
	public LinearLayout divider;
	
	public ListItemView(ListDialog dialog, Context context) {
		super(context);
		this.dialog = dialog;

		LayoutInflater.from(context).inflate(R.layout.dialog_list_item, this);
		titleView = (TextView) findViewById(R.id.item_title);
		iconView = (ImageView) findViewById(R.id.item_icon);
		divider = (LinearLayout) findViewById(R.id.divide_line);
	}

	@Override
	public void applyLightTheme() {
		titleView.setTextColor(dialog.context.getResources().getColor(R.color.dark_grey));
		divider.setBackgroundColor(dialog.context.getResources().getColor(R.color.dialog_divide_color_light));
	}

	@Override
	public void applyDarkTheme() {
		// The dark theme gives the title a color state list, so its color can change with the
		// row's pressed or selected state, while the light theme sets one fixed color.
		titleView.setTextColor(dialog.context.getResources().getColorStateList(R.color.color_gold_grey));
		divider.setBackgroundColor(dialog.context.getResources().getColor(R.color.dialog_divide_color_dark));
	}
}
