/*
 * Inflates a one-line tip row, marks it not clickable, and recolours its text with the same title
 * colour lists that the account list rows use for each theme.
 */
package com.sysato.kankan.view.item;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sysato.kankan.ThemeAware;
import com.sysato.phone.R;

public class AccountTipItem extends LinearLayout implements ThemeAware{
	public TextView tipText;
	public AccountTipItem(Context context) {
		super(context);
		LayoutInflater.from(context).inflate(R.layout.account_tip_item, this);
		tipText = (TextView)findViewById(R.id.tip);
		setClickable(false);
	}
	@Override
	public void applyLightTheme() {
		tipText.setTextColor(getResources().getColorStateList(R.color.list_title_text_color_light));
	}

	@Override
	public void applyDarkTheme() {
		tipText.setTextColor(getResources().getColorStateList(R.color.list_title_text_color_dark));
	}
}
