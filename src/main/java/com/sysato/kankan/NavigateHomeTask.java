package com.sysato.kankan;

import android.content.Intent;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.sysato.kankan.activity.HomeActivity;
import com.sysato.kankan.activity.SkinChangeTipActivity;
import com.bravovio.AppConfig;
import com.bravovio.LaunchState;
import com.bravovio.ad.AdManager;
import com.bravovio.util.PreferenceUtil;

class NavigateHomeTask implements Runnable {
    final WelcomeActivity activity;

    NavigateHomeTask(WelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        WelcomeActivity.mainHandler.removeCallbacks(this);
        this.activity.resumePending = true;
        if (!this.activity.timeoutReached && !this.activity.paused) {
            this.activity.timeoutReached = true;
            WindowManager.LayoutParams params = this.activity.getWindow().getAttributes();
            params.flags &= -1025;
            this.activity.getWindow().setAttributes(params);
            this.activity.getWindow().clearFlags(512);
            ((FrameLayout.LayoutParams) this.activity.welcomeLayout.getLayoutParams()).topMargin = -this.activity.startupMode;
            AppPrefs.setScreenSize(this.activity.getResources().getDisplayMetrics().widthPixels, this.activity.getResources().getDisplayMetrics().heightPixels);
            Intent intent;
            if (this.activity.reopened) {
                LaunchState.pendingUrl = this.activity.pushMessageUrl;
                LaunchState.hasPendingUrl = this.activity.pushMessageUrl != null;
                this.activity.finish();
                AdManager.markShown(this.activity, null, 4);
                return;
            } else if (PreferenceUtil.getInt(this.activity, "setting_skin_type", -1) < 0) {
                intent = new Intent(this.activity, SkinChangeTipActivity.class);
                intent.putExtra("is_first_skin", true);
                if (this.activity.pushMessageUrl != null) {
                    intent.putExtra("push_message_url", this.activity.pushMessageUrl);
                }
                intent.putExtra("launcher_favorite", this.activity.openedFavorite);
                intent.putExtra("launcher_download", this.activity.openedDownload);
                this.activity.startActivityForResult(intent, 15);
            } else if (AppConfig.networkAvailable) {
                intent = new Intent(this.activity, HomeActivity.class);
                if (this.activity.pushMessageUrl != null) {
                    intent.putExtra("push_message_url", this.activity.pushMessageUrl);
                }
                intent.putExtra("launcher_favorite", this.activity.openedFavorite);
                intent.putExtra("launcher_download", this.activity.openedDownload);
                this.activity.startActivityForResult(intent, 15);
            } else {
                intent = new Intent(this.activity, HomeActivity.class);
                if (this.activity.pushMessageUrl != null) {
                    intent.putExtra("push_message_url", this.activity.pushMessageUrl);
                }
                intent.putExtra("launcher_favorite", this.activity.openedFavorite);
                intent.putExtra("launcher_download", this.activity.openedDownload);
                intent.putExtra("show_download", true);
                intent.putExtra("notification_id", -1);
                intent.putExtra("no_net", 0);
                this.activity.startActivity(intent);
            }
            this.activity.finish();
        }
    }
}
