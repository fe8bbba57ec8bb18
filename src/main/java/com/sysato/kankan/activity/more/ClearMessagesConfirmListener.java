/*
 * Confirm handler for clearing messages: it dismisses the dialog, marks topics finished through
 * UserDataDao, reloads the message list and broadcasts the update_channel action.
 */
package com.sysato.kankan.activity.more;

import android.content.DialogInterface;
import android.content.Intent;

import com.sysato.kankan.db.UserDataDao;

class ClearMessagesConfirmListener implements DialogInterface.OnClickListener {
  final MoreMessageActivity activity;

  ClearMessagesConfirmListener(MoreMessageActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    dialog.dismiss();
    UserDataDao.markTopicsFinished();
    // The reload comes after the database change so the list shows the cleared state.
    activity.adapter.refresh();
    activity.sendBroadcast(new Intent("com.sysato.phone.intent.action.update_channel"));
  }
}
