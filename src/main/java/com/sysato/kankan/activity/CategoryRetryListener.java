/*
 * Any click on the attached view calls CategoryActivity.reloadCategory; the clicked view itself is
 * not read.
 */
package com.sysato.kankan.activity;

import android.view.View;

class CategoryRetryListener implements View.OnClickListener {
    final CategoryActivity activity;

    CategoryRetryListener(CategoryActivity _activity) {
        activity = _activity;
    }

    @Override
    public void onClick(View v) {
        activity.reloadCategory();
    }
}
