/*
 * Click handler for the light skin option. It selects the light icon and clears the dark one, so
 * the confirm handler stores skin type 0.
 */
package com.sysato.kankan.activity;

import android.view.View;

class SkinLightSelectListener implements View.OnClickListener {
    final SkinChangeTipActivity skinActivity;

    SkinLightSelectListener(SkinChangeTipActivity activity) {
        this.skinActivity = activity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        this.skinActivity.tipView.list.lightItem.selectIcon.setSelected(true);
        this.skinActivity.tipView.list.darkItem.selectIcon.setSelected(false);
    }
}
