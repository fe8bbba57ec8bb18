/*
 * Dialog showing a tappable list of strings from an array resource, with optional icons; the
 * layout's cancel button is hidden. ListAdapter and ListItemClickListener read the package-visible
 * fields, and a tap reports its index to the listener set with setOnItemClickListener, then
 * dismisses.
 */
package com.sysato.kankan.dialog;

import android.content.Context;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.sysato.phone.R;

public class ListDialog extends BaseDialog {
	private ListView listView;
	private TextView cancelButton;
	
	String[] items;
	int[] icons;
	ListAdapter adapter;
	
	View.OnClickListener itemClickListener = new ListItemClickListener(this);
	
	OnItemClickListener listener;
	
	public ListDialog(Context context, int itemsId, int[] icons) {
		super(context);

		setContentLayout(R.layout.dialog_list);
		listView = (ListView) findViewById(R.id.list);

		cancelButton = (TextView) findViewById(R.id.cancel);
		cancelButton.setVisibility(View.GONE);

		items = context.getResources().getStringArray(itemsId);
		this.icons = icons;
		adapter = new ListAdapter(this);
		listView.setAdapter(adapter);
	}
	
	public void setOnItemClickListener(OnItemClickListener listener) {
		this.listener = listener;
	}
}
