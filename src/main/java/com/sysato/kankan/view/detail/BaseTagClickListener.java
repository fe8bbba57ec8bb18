package com.sysato.kankan.view.detail;

import android.view.View;
import android.view.ViewGroup;

/**
 * Keeps one child of the owner selected: a click selects the clicked child and clears the others.
 */
class BaseTagClickListener implements View.OnClickListener {
	final ViewGroup group;

	BaseTagClickListener(ViewGroup group) {
		this.group = group;
	}

	final void select(View view) {
		for (int i = 0; i < group.getChildCount(); i++) {
			group.getChildAt(i).setSelected(false);
		}
		view.setSelected(true);
	}

	@Override
	public void onClick(View v) {
		select(v);
	}
}
