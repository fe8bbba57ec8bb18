/*
 * Click handler that finishes the Weibo activity directly, with no transition override, on each
 * click.
 */
package com.sysato.kankan.activity;

import android.view.View;

class WeiboCloseClickListener implements View.OnClickListener {
    final WeiboActivity weiboActivity;

    WeiboCloseClickListener(WeiboActivity activity) {
        this.weiboActivity = activity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        this.weiboActivity.finish();
    }
}
