/*
 * Fills the recommendation list from the static MoreRecommendActivity.recommendationData. viewMode
 * picks which row type every position shows: loading, action, empty banner or app. getView reuses
 * or builds the view for that type and applies the dark theme when themeMode is 1, the light theme
 * otherwise. With four declared view types, the list recycles convertView by type, so the casts in
 * getView match.
 */
package com.sysato.kankan.activity.more;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.sysato.kankan.model.AppInfo;
import com.sysato.kankan.view.item.ActionItemView;
import com.sysato.kankan.view.item.BannerItemView;
import com.sysato.kankan.view.item.LoadingItemView;
import com.sysato.kankan.view.item.RecommendItemView;
import com.sysato.phone.R;
import com.bravovio.image.ImageLoader;

/**
 * The adapter for recommended apps. 
 */
class RecommendAdapter extends BaseAdapter {

	
	/**
	 * The parent activity.
	 */
	final MoreRecommendActivity activity;
	
	/**
	 * View mode flag:
	 * 	0: loading view
	 * 	1: action view
	 * 	2: data view, or empty view when there is no data. 
	 */
	int viewMode = 0;
	

	/**
	 * Create an adapter with parent activity.
	 * @param activity The parent activity.
	 */
	RecommendAdapter(MoreRecommendActivity activity) {
		this.activity = activity;
	}
	
	
	/**
	 * Return item count.
	 */
	@Override
	public int getCount() {
		
		// With null or empty data there is one row, so the loading, action or empty-banner view
		// still shows.
		if(MoreRecommendActivity.recommendationData == null || MoreRecommendActivity.recommendationData.isEmpty()) {
			return 1;
		}
		
		// The count depends only on the data, not on viewMode.
		return MoreRecommendActivity.recommendationData.applications.length;
	}

	
	/**
	 * Return item.
	 */
	@Override
	public Object getItem(int position) {
		
		// Only app rows (type 3) return an AppInfo; every other row returns null, which
		// RecommendItemClick checks for.
		if(getItemViewType(position) == 3) {
			return MoreRecommendActivity.recommendationData.applications[position];
		}
		else {
			return null;
		}
	}

	
	/**
	 * Return id.
	 */
	@Override
	public long getItemId(int position) {
		return position;
	}

	
	/**
	 * Return type.
	 */
	@Override
	public int getItemViewType(int position) {
		
		// Mode 0 gives type 1 (loading) and mode 1 gives type 2 (action). Mode 2 gives type 0
		// (empty banner) without data and type 3 (app) with data.
		switch(viewMode) {
			
		case 0:
			return 1;
			
		case 1:
			return 2;
			
		case 2:
			
			if(MoreRecommendActivity.recommendationData == null || MoreRecommendActivity.recommendationData.isEmpty()) {
				return 0;
			}
			
			return 3;
			
		}
		
		// A viewMode outside 0 to 2 gives -1, which matches no case in getView.
		return -1;
	}

	
	/**
	 * Show view.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		View ret = null;
		
		switch(getItemViewType(position)) {
		
		// no data
		case 0:
			
			BannerItemView banner;
			
			// The cast holds because a recycled view is only passed back for the same view type.
			if (convertView != null) {
				banner = (BannerItemView) convertView;
				ret = banner;
			} else {
				banner = new BannerItemView(activity);
				ret = banner;
			}
			
			// The text and theme are set on every bind, since a recycled banner may have been
			// themed under another mode.
			banner.textView.setText(R.string.no_download);
			
			if(activity.themeMode == 1) {
				banner.applyDarkTheme();
			}
			else {
				banner.applyLightTheme();
			}
			
			break;
			
		// show loading
		case 1:
			
			LoadingItemView loading;
			
			if (convertView != null) {
				loading = (LoadingItemView) convertView;
				ret = loading;
			} else {
				loading = new LoadingItemView(activity);
				ret = loading;
			}
			
			if(activity.themeMode == 1) {
				loading.applyDarkTheme();
			}
			else {
				loading.applyLightTheme();
			}
			
			break;
			
		// show action
		case 2:
			
			ActionItemView action;
			
			if (convertView != null) {
				action = (ActionItemView) convertView;
				ret = action;
			} else {
				action = new ActionItemView(activity);
				ret = action;
			}
			
			// The listener is set again on each bind, so a newly built action row also sends its
			// clicks to the activity's clickListener.
			action.setOnClickListener(activity.clickListener);
			
			if(activity.themeMode == 1) {
				action.applyDarkTheme();
			}
			else {
				action.applyLightTheme();
			}
			
			break;
			
		// show app
		case 3:
			
			AppInfo app = (AppInfo) getItem(position);
			RecommendItemView item;
			
			if (convertView == null) {
				item = new RecommendItemView(activity);
				ret = item;
			}
			else {
				item = (RecommendItemView) convertView;
				ret = item;
			}
			
			// Every field is bound again because a recycled row still shows the previous app's
			// icon and text. The platform's default app icon is passed with the URL.
			ImageLoader.load(app.iconUrl, item.icon, android.R.drawable.sym_def_app_icon);
			item.titleView.setText(app.name);
			item.descriptionView.setText(app.description);
			
			if(activity.themeMode == 1) {
				item.applyDarkTheme();
			}
			else {
				item.applyLightTheme();
			}
			
			break;
		
		}
		
		return ret;
		
	}

	
	/**
	 * Total type count.
	 */
	@Override
	public int getViewTypeCount() {
		// Types 0 to 3 are used, so the count must be 4 to keep each type inside the range the
		// list expects.
		return 4;
	}

}
