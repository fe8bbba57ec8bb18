/*
 * Click handler for the title bar's back button: each click calls dismissDialog2(false) on the
 * activity passed to the constructor.
 */
package com.sysato.kankan.activity;

import android.view.View;

class BaseBackClickListener implements View.OnClickListener {
    final BaseLayoutActivity baseActivity;

    BaseBackClickListener(BaseLayoutActivity activity) {
        this.baseActivity = activity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        this.baseActivity.dismissDialog2(false);
    }
}
