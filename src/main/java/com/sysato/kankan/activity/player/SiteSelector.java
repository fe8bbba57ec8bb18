/*
 * Focusable drop-down popup holding one text row per site in a vertical list. setSites rebuilds
 * the rows, and setSelection colours the chosen row orange and the others white. A row click sends
 * that row's index to the single listener. The stored selection outlives setSites, so rebuilt rows
 * keep the same highlight.
 */
package com.sysato.kankan.activity.player;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.sysato.kankan.model.ParcelSeries;

/**
 * Site list above the site icon; a row picks that site.
 */
class SiteSelector extends PopupWindow implements View.OnClickListener {
	SiteSelector(Context context, View anchor) {
		super(context);
		this.anchor = anchor;
		this.list = new LinearLayout(context);
		this.list.setOrientation(LinearLayout.VERTICAL);
		setContentView(this.list);
		setWidth(-2);
		setHeight(-2);
		setFocusable(true);
		setBackgroundDrawable(new ColorDrawable(Color.argb(0xcc, 0, 0, 0)));
	}

	final void setSites(Context context, ParcelSeries[] sites) {
		// Old rows go first, so a null array leaves an empty list.
		list.removeAllViews();
		if (sites == null) {
			return;
		}
		for (int i = 0; i < sites.length; i++) {
			TextView row = new TextView(context);
			row.setPadding(32, 16, 32, 16);
			// A site with no display name is labelled by its site type.
			row.setText(sites[i].displayName == null ? sites[i].siteType : sites[i].displayName);
			// The tag carries the index that onClick passes to the listener.
			row.setTag(Integer.valueOf(i));
			row.setOnClickListener(this);
			list.addView(row);
		}
		// Reapplies the stored selection to the new rows.
		setSelection(selection);
	}

	final void setSelection(int index) {
		this.selection = index;
		// An index of -1 or past the last row leaves every row white.
		for (int i = 0; i < list.getChildCount(); i++) {
			((TextView) list.getChildAt(i)).setTextColor(i == index ? Color.rgb(0xff, 0x99, 0x00) : Color.WHITE);
		}
	}

	final void setListener(SiteSelectListener listener) {
		this.listener = listener;
	}

	final void show() {
		showAsDropDown(anchor);
	}

	@Override
	public void onClick(View view) {
		if (listener != null) {
			listener.onSiteSelected(((Integer) view.getTag()).intValue());
		}
	}

	final View anchor;
	final LinearLayout list;
	/**
	 * -1 means no row is highlighted.
	 */
	int selection = -1;
	SiteSelectListener listener;
}
