package com.sysato.kankan.view.item;

import android.content.Context;

/**
 * The grid cell shown while a channel's videos load.
 */
public class GridLoadingItemView extends LoadingItemView {

	public GridLoadingItemView(Context context) {
		super(context);
	}
}
