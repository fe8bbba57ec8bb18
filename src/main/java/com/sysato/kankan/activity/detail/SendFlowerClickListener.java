/*
 * Shows a pending dialog on the person screen and sends a star-flower request for the person's
 * parsed id.
 */
package com.sysato.kankan.activity.detail;

import android.view.View;

import com.sysato.kankan.helper.PeopleLoader;
import com.sysato.kankan.helper.VideoUtils;

class SendFlowerClickListener implements View.OnClickListener {
    final PeopleDetailActivity activity;

    SendFlowerClickListener(PeopleDetailActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.setPendingDialog(11);
        PeopleLoader.sendStarFlower(this.activity.getApplicationContext(), VideoUtils.parseInt(this.activity.people.id), true);
    }
}
