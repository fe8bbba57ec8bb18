/*
 * Click handler that starts one fixed activity class, using the context of the MyQxItem it was
 * built with both to create the intent and to launch it.
 */
package com.sysato.kankan.layout.improve;

import android.content.Intent;
import android.view.View;

class ActivityLaunchListener implements View.OnClickListener {

    final MyQxItem item;
    final Class targetActivity;

    ActivityLaunchListener(MyQxItem item, Class targetActivity) {

        this.item = item;
        this.targetActivity = targetActivity;
    }

    @Override
    public void onClick(View v) {

        item.getContext().startActivity(new Intent(item.getContext(), targetActivity));
    }
}
