package com.sysato.kankan.view;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.bravovio.image.ImageLoader;
import com.sysato.kankan.model.AppInfo2;
import com.sysato.kankan.model.ChapterList;

/**
 * Places one AppItemView per app at the app's own position and size, which differ between portrait
 * and landscape. A tap on a tile reaches the OnAppClickListener with the tile's AppInfo2.
 */
public class AppGroupView extends FrameLayout {
	OnAppClickListener appClickListener;
	private final AppClickListener clickListener = new AppClickListener(this);

	public AppGroupView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnAppClickListener(OnAppClickListener listener) {
		appClickListener = listener;
	}

	public void setData(ChapterList apps) {
		removeAllViews();
		AppInfo2[] items = apps.getItems();
		if (items == null) {
			return;
		}
		boolean landscape = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
		for (AppInfo2 info : items) {
			AppItemView item = new AppItemView(getContext(), info);
			ImageLoader.load(info.image, item.icon, 0);
			item.layer.setOnClickListener(clickListener);
			LayoutParams params = new LayoutParams(info.width, info.height);
			params.leftMargin = landscape ? info.xLandscape : info.xPortrait;
			params.topMargin = landscape ? info.yLandscape : info.yPortrait;
			addView(item, params);
		}
	}
}
