/*
 * Kills the whole process when the exit broadcast arrives, unless Kankan's shared static flags
 * show the welcome screen or the update service is still active.
 */
package com.sysato.kankan;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Process;

class ExitReceiver extends BroadcastReceiver {
    final Kankan app;

    ExitReceiver(Kankan app) {
        this.app = app;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("com.sysato.phone.intent.action.exit_app".equals(intent.getAction())
                && !Kankan.welcomeActive && !Kankan.updateRunning) {
            Process
                    .killProcess(Process.myPid());
        }
    }
}
