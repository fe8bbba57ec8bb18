/*
 * An app tapped in the app group opens its URL through handleUrl, the same path used for category
 * links.
 */
package com.sysato.kankan.activity.square;

import android.view.View;

import com.sysato.kankan.model.AppInfo2;
import com.sysato.kankan.view.OnAppClickListener;

class AppGroupListener implements OnAppClickListener {
    final SquareActivity activity;

    AppGroupListener(SquareActivity instance) {
        activity = instance;
    }

    @Override
    public void onAppClick(View view, AppInfo2 app) {
        activity.handleUrl(app.getUrl());
    }
}
