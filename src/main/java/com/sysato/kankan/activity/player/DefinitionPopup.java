/*
 * Builds a vertical list of two text rows in a dark translucent popup dropped below the anchor.
 * Each row carries its index as a tag, so the one shared click handler reads the tag and goes
 * through select, which recolours the rows and then notifies the listener. setSelection only
 * recolours, so outside code can sync the highlight without firing the listener.
 */
package com.sysato.kankan.activity.player;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * Two rows: 0 high definition, 1 standard. select(int) picks a row as a click would.
 */
class DefinitionPopup extends PopupWindow implements View.OnClickListener {
	DefinitionPopup(Context context, View anchor, int selection) {
		super(context);
		this.anchor = anchor;
		LinearLayout list = new LinearLayout(context);
		list.setOrientation(LinearLayout.VERTICAL);
		String[] names = context.getResources().getStringArray(com.sysato.phone.R.array.player_definition);
		// The array lists standard first, then high.
		this.rows = new TextView[] { new TextView(context), new TextView(context) };
		this.rows[0].setText(names[1]);
		this.rows[1].setText(names[0]);
		for (int i = 0; i < rows.length; i++) {
			rows[i].setPadding(32, 16, 32, 16);
			rows[i].setTag(Integer.valueOf(i));
			rows[i].setOnClickListener(this);
			list.addView(rows[i]);
		}
		setContentView(list);
		// -2 is WRAP_CONTENT, so the popup takes the size of its rows.
		setWidth(-2);
		setHeight(-2);
		setFocusable(true);
		setBackgroundDrawable(new ColorDrawable(Color.argb(0xcc, 0, 0, 0)));
		// The starting row is only coloured here; no listener is notified.
		setSelection(selection);
	}

	final void setSelection(int index) {
		for (int i = 0; i < rows.length; i++) {
			rows[i].setTextColor(i == index ? Color.rgb(0xff, 0x99, 0x00) : Color.WHITE);
		}
	}

	final void select(int index) {
		setSelection(index);
		if (listener != null) {
			listener.onDefinitionSelected(index);
		}
	}

	final void setListener(DefinitionSelectListener listener) {
		this.listener = listener;
	}

	final void show() {
		showAsDropDown(anchor);
	}

	@Override
	public void onClick(View view) {
		// The tag set in the constructor is the row index, 0 high or 1 standard.
		select(((Integer) view.getTag()).intValue());
	}

	final View anchor;
	final TextView[] rows;
	DefinitionSelectListener listener;
}
