/*
 * Button listener for a file explorer dialog that only dismisses the dialog, whichever button was
 * pressed, and takes no other action.
 */
package com.sysato.kankan.activity;

import android.content.DialogInterface;

class DismissDialogClickListener implements DialogInterface.OnClickListener {

    final FileExplorerActivity activity;

    DismissDialogClickListener(FileExplorerActivity a) {
        this.activity = a;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
