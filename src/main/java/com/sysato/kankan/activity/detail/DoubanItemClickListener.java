/*
 * Opens a VIEW intent for a tapped row of the review list, built from the current domain. A review
 * row links to that review's click URL by its id. The trailing "more" row links to the video's
 * review-list click URL.
 */
package com.sysato.kankan.activity.detail;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

import com.sysato.kankan.model.ReviewInfo;
import com.sysato.kankan.helper.DomainManager;

class DoubanItemClickListener implements AdapterView.OnItemClickListener {
	final DoubanListActivity activity;

	DoubanItemClickListener(DoubanListActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		ReviewInfo reviewInfo = (ReviewInfo) activity.doubanAdapter.getItem(position);
		// A null item is the adapter's trailing row. It is also what every row returns while no
		// reviews have been set.
		if (reviewInfo == null) {
			// If no app can handle the link, ActivityNotFoundException is caught and the tap does
			// nothing.
			try {
				Uri uri = Uri.parse(String.format("http://kankan.%s/video_kankan/api/videos/doubanClick/%d", DomainManager.getDomain(), activity.doubanData.videoId));
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				activity.startActivity(intent);
			} catch (ActivityNotFoundException e) {
			}
		} else {
			try {
				Uri uri = Uri.parse(String.format("http://kankan.%s/video_kankan/api/videos/doubanReviewClick/%d", DomainManager.getDomain(), reviewInfo.id));
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				activity.startActivity(intent);
			} catch (ActivityNotFoundException e) {
			}
		}
	}

}
