/*
 * Routes the ad's url through UriRouter on click; the container's context is cast to Activity, so
 * it has to be one.
 */
package com.sysato.kankan.view.detail;

import android.app.Activity;
import android.view.View;

import com.sysato.kankan.model.AdInfo;
import com.sysato.kankan.helper.UriRouter;

class GameAdClickListener implements View.OnClickListener {
	final DetailInfoContainer owner;
	final AdInfo ad;

	GameAdClickListener(DetailInfoContainer owner, AdInfo ad) {
		this.owner = owner;
		this.ad = ad;
	}

	@Override
	public void onClick(View v) {
		UriRouter.route((Activity) owner.getContext(), ad.url);
	}
}
