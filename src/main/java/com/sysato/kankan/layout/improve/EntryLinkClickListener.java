/*
 * Routes a tap on a home entry to the link's url through UriRouter; the home view's context is
 * cast to Activity, so it must be one.
 */
package com.sysato.kankan.layout.improve;

import android.app.Activity;
import android.view.View;

import com.sysato.kankan.helper.UriRouter;
import com.sysato.kankan.models.api.HomeIcLinkModel;

class EntryLinkClickListener implements View.OnClickListener {
    EntryLinkClickListener(HomeView homeView, HomeIcLinkModel.Link link) {
        this.homeView = homeView;
        this.link = link;
    }

    final HomeView homeView;
    final HomeIcLinkModel.Link link;
    @Override
    public void onClick(View v) {
        UriRouter.route((Activity) homeView.context, link.url);
    }
}
