/*
 * Inflates the app_item layout into this frame and keeps its image and layer views; the layer
 * carries the AppInfo2 as its tag.
 */
package com.sysato.kankan.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.sysato.kankan.model.AppInfo2;
import com.sysato.phone.R;

class AppItemView extends FrameLayout{
	public ImageView icon;
	public LinearLayout layer;

	public AppItemView(Context context, AppInfo2 info) {
		super(context);
		LayoutInflater.from(context).inflate(R.layout.app_item, this);
		icon = (ImageView)findViewById(R.id.ad_image);
		layer = (LinearLayout)findViewById(R.id.ad_layer);
		// Lets a click listener on the layer read the item back through getTag.
		layer.setTag(info);
	}
}
