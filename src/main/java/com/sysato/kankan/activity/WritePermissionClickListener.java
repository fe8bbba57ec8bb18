package com.sysato.kankan.activity;

import android.view.View;
import android.widget.Toast;

import com.sysato.phone.R;

/**
 * The add button asks for a folder name only where a folder can be created.
 */
class WritePermissionClickListener implements View.OnClickListener {

    final FileExplorerActivity activity;

    WritePermissionClickListener(FileExplorerActivity a) {
        this.activity = a;
    }

    @Override
    public void onClick(View v) {
        if (FileExplorerActivity.canCreateDirectory(activity.explorerAdapter.currentDir)) {
            activity.showAddFolderDialog();
        } else {
            Toast.makeText(activity, activity.getText(R.string.add_folder_error), Toast.LENGTH_SHORT).show();
        }
    }
}
