/*
 * Confirms the choice on the skin tip screen. It stores skin type 0 when the light item's icon is
 * selected and 1 otherwise, logs the choice to analytics and closes the screen with an animation.
 */
package com.sysato.kankan.activity;

import android.content.Intent;
import android.view.View;

import com.sysato.kankan.AppPrefs;
import com.bravovio.analytics.Analytics;

class SkinConfirmClickListener implements View.OnClickListener {
    final SkinChangeTipActivity skinActivity;

    SkinConfirmClickListener(SkinChangeTipActivity activity) {
        this.skinActivity = activity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        // Dark is the fallback, so if neither icon is selected the dark skin is stored.
        if (this.skinActivity.tipView.list.lightItem.selectIcon.isSelected()) {
            AppPrefs.setSkinType(this.skinActivity, 0);
            Analytics.logEvent("skin", "light");
        } else {
            AppPrefs.setSkinType(this.skinActivity, 1);
            Analytics.logEvent("skin", "dark");
        }
        // On the first skin choice, the home screen is started before this screen closes, passing
        // on the launch extras and any push URL.
        if (this.skinActivity.isFirstSkin) {
            Intent intent = new Intent(this.skinActivity, HomeActivity.class);
            intent.putExtras(this.skinActivity.getIntent());
            if (this.skinActivity.pushUrl != null) {
                // Put after putExtras, so this value replaces any push_message_url copied from the
                // launching intent.
                intent.putExtra("push_message_url", this.skinActivity.pushUrl);
            }
            this.skinActivity.startActivity(intent);
        }
        this.skinActivity.finishWithAnimation();
    }
}
