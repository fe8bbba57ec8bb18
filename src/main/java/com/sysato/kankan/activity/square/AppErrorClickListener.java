/*
 * Swaps the error view for the loading view and sets currentMode to MODE_LOADING before the app
 * result is fetched again.
 */
package com.sysato.kankan.activity.square;

import android.view.View;

import com.sysato.kankan.helper.AppResultCache;

/**
 * Retries the app group after a failed load.
 */
class AppErrorClickListener implements View.OnClickListener {
    final SquareActivity activity;

    AppErrorClickListener(SquareActivity instance) {
        activity = instance;
    }

    @Override
    public void onClick(View v) {
        activity.appErrorView.setVisibility(View.GONE);
        activity.appLoadingView.setVisibility(View.VISIBLE);
        activity.currentMode = SquareActivity.MODE_LOADING;
        AppResultCache.fetchAppResult(activity);
    }
}
