/*
 * Callback ListDialog uses to report the position of the tapped row.
 */
package com.sysato.kankan.dialog;

public interface OnItemClickListener {
	public void onItemClick(int index);
}
