/*
 * Click listener in the file explorer that only closes the screen by finishing the activity.
 */
package com.sysato.kankan.activity;

import android.view.View;

class FinishClickListener implements View.OnClickListener {

    final FileExplorerActivity activity;

    FinishClickListener(FileExplorerActivity a) {
        this.activity = a;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
