/*
 * Handles the download-directory choice dialog: position 0 uses the internal download dir, 1 the
 * external one, and 2 opens the file explorer instead. A chosen path is saved only if it already
 * exists as a directory or can be created. The cache-path row and a toast then report the result.
 */
package com.sysato.kankan.activity.more;

import android.content.Intent;
import android.widget.Toast;

import com.sysato.kankan.AppPrefs;
import com.sysato.kankan.activity.FileExplorerActivity;
import com.sysato.kankan.dialog.OnItemClickListener;
import com.sysato.phone.R;

import java.io.File;

class SdCardDirListener implements OnItemClickListener {
  final MoreSystemSettingActivity activity;

  SdCardDirListener(MoreSystemSettingActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onItemClick(int position) {
    String path = null;
    switch (position) {
      case 0:
        path = AppPrefs.getDownloadDir();
        break;
      case 1:
        path = AppPrefs.getExternalDownloadDir();
        // With no external card, the user is warned and the current setting stays.
        if (path == null) {
          Toast.makeText(activity, activity.getText(R.string.no_external_sdcard), Toast.LENGTH_SHORT)
              .show();
          return;
        }
        break;
      case 2:
        Intent intent = new Intent(activity, FileExplorerActivity.class);
        activity.startActivity(intent);
        return;
    }
    // A position outside 0 to 2 leaves path null, so nothing happens.
    if (path != null) {
      File dir = new File(path);
      // mkdirs runs only when the path is not already a directory; if a plain file sits at that
      // path, mkdirs fails and the failure toast shows.
      if ((dir.exists() && dir.isDirectory()) || dir.mkdirs()) {
        AppPrefs.setDownloadPath(activity, path);
        activity.cachePathItem.detail.setText(path);
        activity.cachePathItem.refreshLayout();
        Toast.makeText(activity, activity.getText(R.string.set_dir_succ), Toast.LENGTH_SHORT).show();
      } else {
        Toast.makeText(activity, activity.getText(R.string.set_dir_fail), Toast.LENGTH_SHORT).show();
      }
    }
  }
}
