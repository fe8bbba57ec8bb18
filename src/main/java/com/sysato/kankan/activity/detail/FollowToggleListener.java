/*
 * Flips the activity's loaded flag. The toggle row reads that flag to pick its text and selected
 * state.
 */
package com.sysato.kankan.activity.detail;

import android.view.View;

class FollowToggleListener implements View.OnClickListener {
    final PeopleDetailActivity activity;

    FollowToggleListener(PeopleDetailActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.loaded = !this.activity.loaded;
        this.activity.adapter.notifyDataSetChanged();
    }
}
