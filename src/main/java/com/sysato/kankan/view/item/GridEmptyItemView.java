package com.sysato.kankan.view.item;

import android.content.Context;

/**
 * The grid cell shown when a channel has no videos.
 */
public class GridEmptyItemView extends BannerItemView {

	public GridEmptyItemView(Context context) {
		super(context);
	}
}
