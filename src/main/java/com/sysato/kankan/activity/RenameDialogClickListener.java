package com.sysato.kankan.activity;

import android.content.DialogInterface;
import android.widget.EditText;

/**
 * OK in the new-folder dialog creates the folder with the typed name.
 */
class RenameDialogClickListener implements DialogInterface.OnClickListener {

    final FileExplorerActivity activity;
    final EditText editText;

    RenameDialogClickListener(FileExplorerActivity a, EditText editText) {
        this.activity = a;
        this.editText = editText;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.createFolder(editText.getText().toString());
    }
}
