package com.sysato.kankan.activity;

import android.os.Handler;
import android.os.Message;

/**
 * Message 0, two seconds after a back press at the root, ends the wait for a second press.
 */
class FileExplorerHandler extends Handler {

    final FileExplorerActivity activity;

    FileExplorerHandler(FileExplorerActivity a) {
        this.activity = a;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 0) {
            activity.rootBackPressed = false;
        }
    }
}
