/*
 * On click, opens the target activity from the dock bar's context with FLAG_ACTIVITY_CLEAR_TOP,
 * then finishes the dock bar's own activity with RESULT_OK.
 */
package com.sysato.kankan.layout.improve;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

class ActivityLaunchClickListener implements View.OnClickListener {
    ActivityLaunchClickListener(DockBar dockBar, Class targetActivity) {
        this.dockBar = dockBar;
        this.targetActivity = targetActivity;
    }

    final DockBar dockBar;
    final Class targetActivity;

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(dockBar.context, targetActivity).addFlags
                (Intent.FLAG_ACTIVITY_CLEAR_TOP);
        dockBar.activity.startActivity(intent);
        dockBar.activity.setResult(Activity.RESULT_OK);
        // Zero for both animation resources suppresses the switch animation; it is called straight
        // after startActivity.
        dockBar.activity.overridePendingTransition(0, 0);
        dockBar.activity.finish();
    }
}
