/*
 * Dialog button handler that only dismisses the dialog; onClick never uses the stored activity.
 */
package com.sysato.kankan.activity.more;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {
  final MoreMessageActivity activity;

  DismissDialogListener(MoreMessageActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    dialog.dismiss();
  }
}
