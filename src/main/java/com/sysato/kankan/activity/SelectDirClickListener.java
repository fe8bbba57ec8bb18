/*
 * Confirm button of the folder picker. It uses canCreateDirectory to check that the shown folder
 * allows new folders. Only then does it broadcast the path, show a success toast and close.
 * Otherwise the picker stays open and shows a failure toast.
 */
package com.sysato.kankan.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.sysato.phone.R;

/**
 * Hands the shown folder to the settings screen (broadcast select_dir) when it is writable, then
 * closes. Download paths end with "/".
 */
class SelectDirClickListener implements View.OnClickListener {

    final FileExplorerActivity activity;

    SelectDirClickListener(FileExplorerActivity a) {
        this.activity = a;
    }

    @Override
    public void onClick(View v) {
        if (FileExplorerActivity.canCreateDirectory(activity.explorerAdapter.currentDir)) {
            Intent intent = new Intent("com.sysato.phone.intent.action.select_dir");
            // The trailing slash is added here. For example, /sdcard/Movies is sent as
            // /sdcard/Movies/.
            intent.putExtra("select_dir", activity.explorerAdapter.currentDir.getAbsolutePath() + "/");
            activity.sendBroadcast(intent);
            Toast.makeText(activity, activity.getText(R.string.set_dir_succ), Toast.LENGTH_SHORT).show();
            activity.finish();
        } else {
            Toast.makeText(activity, activity.getText(R.string.set_dir_fail), Toast.LENGTH_SHORT).show();
        }
    }
}
