/*
 * Passes the tapped view's tag to the activity's handleUrl as a URL; the tag must be a String or
 * null.
 */
package com.sysato.kankan.activity;

import android.view.View;

class PlaceTextClickListener implements View.OnClickListener {

    final PlaceActivity activity;

    PlaceTextClickListener(PlaceActivity a) {
        this.activity = a;
    }

    @Override
    public void onClick(View v) {
        Object tag = v.getTag();
        activity.handleUrl((String) tag);
    }
}
