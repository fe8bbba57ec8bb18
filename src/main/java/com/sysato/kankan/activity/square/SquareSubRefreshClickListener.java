/*
 * Retry handler for SquareSubActivity: it hides the static error layout, shows the loading layout,
 * then asks AppResultCache to fetch the data for the id now shown again.
 */
package com.sysato.kankan.activity.square;

import android.view.View;

import com.sysato.kankan.helper.AppResultCache;

class SquareSubRefreshClickListener implements View.OnClickListener {
    final SquareSubActivity activity;
    
    SquareSubRefreshClickListener(SquareSubActivity instance) {
        activity = instance;
    }
    
    @Override
    public void onClick(View v) {
        // hide error view
        SquareSubActivity.appErrorLayout.setVisibility(View.GONE);
        SquareSubActivity.appLoadingLayout.setVisibility(View.VISIBLE);
        
        // re-fetch data list
        AppResultCache.fetchAppResultById(activity, SquareSubActivity.showSquareId);
    }
}
