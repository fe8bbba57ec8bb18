/*
 * Forwards a click on the view it is attached to into the activity's popup, which is always
 * anchored at the activity's action button.
 */
package com.sysato.kankan.activity.myqianxun;

import android.view.View;

class ActionClickListener implements View.OnClickListener
{
    ActionClickListener(MySysatoActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        activity.showPopup(activity.actionButton);
    }

    final MySysatoActivity activity;
}
