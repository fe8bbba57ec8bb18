/*
 * Turns AwardItem records into MedalView rows for MyAwardsActivity. The StatefulListAdapter base
 * supplies the error, loading and empty rows, and each of those is passed back to the activity for
 * theming.
 */
package com.sysato.kankan.activity.account;

import android.content.Context;
import android.view.View;

import com.sysato.kankan.StatefulListAdapter;
import com.sysato.kankan.model.AwardItem;
import com.sysato.kankan.view.item.ActionItemView;
import com.sysato.kankan.view.item.BannerItemView;
import com.sysato.kankan.view.item.LoadingItemView;
import com.sysato.kankan.view.user.MedalView;

class AwardItemAdapter extends StatefulListAdapter<AwardItem> {

	final MyAwardsActivity activity;

	public AwardItemAdapter(MyAwardsActivity activity, Context context, int count) {
		super(context, count);
		this.activity = activity;
	}

	@Override
	public View getItemView(Context context, int position, View convertView, AwardItem data) {
		MedalView view;
		// Recycled views are reused only when they already show this item.
		if (convertView != null && convertView.getTag() == data) {
			view = (MedalView) convertView;
		} else {
			view = new MedalView(this.context, data.id, data.level);
		}

		// The tag must be set on both paths, because the recycling check above and the click
		// listener both read it back as the AwardItem.
		view.setTag(data);
		// Every medal row shares the activity's one listener, which tells rows apart by their tag.
		view.setOnClickListener(this.activity.clickListener);
		return view;
	}

	@Override
	public void bindErrorItem(ActionItemView view) {
		this.activity.dispatchTheme(view);
	}

	@Override
	public void bindLoadingItem(LoadingItemView view) {
		this.activity.dispatchTheme(view);
	}

	@Override
	public void bindEmptyItem(BannerItemView view) {
		this.activity.dispatchTheme(view);
	}
}
