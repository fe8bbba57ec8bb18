/*
 * Click handler for the dark skin option. It selects the dark icon and clears the light one, so
 * only dark is selected when the confirm handler reads the light icon.
 */
package com.sysato.kankan.activity;

import android.view.View;

class SkinDarkSelectListener implements View.OnClickListener {
    final SkinChangeTipActivity skinActivity;

    SkinDarkSelectListener(SkinChangeTipActivity activity) {
        this.skinActivity = activity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        this.skinActivity.tipView.list.lightItem.selectIcon.setSelected(false);
        this.skinActivity.tipView.list.darkItem.selectIcon.setSelected(true);
    }
}
