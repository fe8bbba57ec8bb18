/*
 * Bridges the skin-change callback to the tip screen: each selected skin code is passed unchanged
 * to the activity's showSkinTip.
 */
package com.sysato.kankan.activity;

import com.sysato.kankan.view.user.SkinChangeCallback;

class SkinSelectionListener implements SkinChangeCallback {
    final SkinChangeTipActivity skinActivity;

    SkinSelectionListener(SkinChangeTipActivity activity) {
        this.skinActivity = activity;
    }

    @Override // com.sysato.kankan.view.user.SkinChangeCallback
    public void onSkinSelected(int code) {
        this.skinActivity.showSkinTip(code);
    }
}
