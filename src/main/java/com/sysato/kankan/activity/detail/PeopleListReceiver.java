/*
 * Waits for the people-detail broadcast and, if the load succeeded, opens that person's detail
 * screen through the activity.
 */
package com.sysato.kankan.activity.detail;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.sysato.kankan.model.AppDetail;

class PeopleListReceiver extends BroadcastReceiver {
    final PeopleListActivity activity;

    PeopleListReceiver(PeopleListActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Broadcasts are ignored after the activity is cancelled, so a late result neither hides
        // the loading state nor opens a screen.
        if(!intent.getAction().equals("com.sysato.phone.intent.action.get_detail_people") || this.activity.cancelled) {
            return;
        }

        this.activity.hideLoading();
        Bundle bundle = intent.getExtras();
        if(bundle == null) {
            return;
        }

        // The parcelable is read only when success is true, and a missing flag counts as failure.
        if(bundle.getBoolean("success", false)) {
            AppDetail detail = (AppDetail) bundle.getParcelable("detail_people");
            this.activity.openPeopleDetail(detail, false);
        }
    }
}
