/*
 * Confirm/cancel handler for the update prompt. Confirming opens the update page with
 * AppPrefs.adConfig, and cancelling finishes the activity only when that config sets forceUpdate.
 */
package com.sysato.kankan.activity.more;

import android.app.Activity;

import com.sysato.kankan.AppPrefs;
import com.sysato.kankan.Kankan;
import com.sysato.kankan.dialog.ConfirmCancelListener;
import com.sysato.kankan.helper.UpdateHelper;

class MoreActivityCallback implements ConfirmCancelListener {
  final MoreActivity activity;

  MoreActivityCallback(MoreActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onConfirm() {
    UpdateHelper.openUpdatePage(activity, AppPrefs.adConfig);
  }

  @Override
  public void onCancel() {
    if (AppPrefs.adConfig.forceUpdate) {
      Kankan.finishActivity((Activity) activity);
    }
  }
}
