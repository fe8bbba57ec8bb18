/*
 * Opens the search screen from the place page with a slide-in-from-right animation.
 */
package com.sysato.kankan.activity;

import android.content.Intent;
import android.view.View;

import com.sysato.phone.R;

class PlaceSearchClickListener implements View.OnClickListener {

    final PlaceActivity activity;

    PlaceSearchClickListener(PlaceActivity a) {
        this.activity = a;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(activity, SearchActivity.class);
        activity.startActivity(intent);
        // The transition must be set right after startActivity to apply to this launch.
        activity.overridePendingTransition(R.anim.right_in, R.anim.left_out);
    }
}
