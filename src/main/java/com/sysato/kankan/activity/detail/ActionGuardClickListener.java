/*
 * Guards a click on the activity. Quick repeat clicks are dropped, a user with no session token is
 * shown dialog 41, and a logged-in user goes on to openDownloadOrCache.
 */
package com.sysato.kankan.activity.detail;

import android.view.View;

import com.sysato.kankan.helper.UserSession;

class ActionGuardClickListener implements View.OnClickListener {
    final VideoDetailActivity activity;

    ActionGuardClickListener(VideoDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // 快速点击
        if(activity.isDoubleClick()) {
            return;
        }

        // 未登录
        // 登录状态
        if (UserSession.getToken(activity) == null) {
            activity.showDialog(41);
        } else {
            activity.openDownloadOrCache();
        }
    }
}
