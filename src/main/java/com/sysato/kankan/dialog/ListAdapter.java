/*
 * Renders ListDialog's string items as ListItemView rows, reading items, icons, the click listener
 * and night mode straight from the dialog.
 */
package com.sysato.kankan.dialog;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.sysato.phone.R;

class ListAdapter extends BaseAdapter {
	final ListDialog dialog;

	ListAdapter(ListDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public int getCount() {
		return dialog.items.length;
	}
	
	@Override
	public Object getItem(int position) {
		return dialog.items[position];
	}
	
	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ListItemView itemView;

		// A recycled row is reused, so every property is set again below.
		if (convertView == null) {
			itemView = new ListItemView(dialog, dialog.getContext());
		} else {
			itemView = (ListItemView) convertView;
		}
		
		itemView.titleView.setText((String) getItem(position));
		
		// Icons are indexed by position, so a non-empty icons array needs an entry for every item.
		if (dialog.icons == null || dialog.icons.length == 0) {
			itemView.iconView.setVisibility(View.GONE);
		} else {
			itemView.iconView.setImageResource(dialog.icons[position]);
		}
		
		itemView.setBackgroundResource(R.drawable.btn_dialog_bg_total);
		
		// The last row gets a different background, and the first row hides its top divider.
		if (position == getCount() - 1) {
			itemView.setBackgroundResource(R.drawable.btn_dialog_bg_mid);
		}
		
		if (position == 0) {
			itemView.divider.setVisibility(View.GONE);
		} else {
			itemView.divider.setVisibility(View.VISIBLE);
		}
		
		// The view id carries the row's position, which ListItemClickListener reports as the
		// clicked index.
		itemView.setId(position);
		itemView.setOnClickListener(dialog.itemClickListener);
		
		if(dialog.nightMode!=1){
			itemView.applyLightTheme();
		}else{
			itemView.applyDarkTheme();
		}
		return itemView;
	}

}
