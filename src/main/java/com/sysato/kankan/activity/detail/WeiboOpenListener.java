package com.sysato.kankan.activity.detail;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

class WeiboOpenListener implements View.OnClickListener {
    final PeopleDetailActivity activity;

    WeiboOpenListener(PeopleDetailActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        try {
            // Builds the profile address from the person's weiboId and asks any installed app to
            // view it.
            this.activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(("http://weibo.com/u/" + this.activity.people.weiboId))));
        }
        catch(ActivityNotFoundException e) {
        }
    }
}
