/*
 * Handles a row tap: reports the row's position, stored as its view id, to the dialog's listener
 * if set, refreshes the list and dismisses.
 */
package com.sysato.kankan.dialog;

import android.view.View;

class ListItemClickListener implements View.OnClickListener {
	final ListDialog dialog;
	
	ListItemClickListener(ListDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if(dialog.listener!=null){
			dialog.listener.onItemClick(id);
		}
		dialog.adapter.notifyDataSetChanged();
		dialog.dismiss();
	}
}
