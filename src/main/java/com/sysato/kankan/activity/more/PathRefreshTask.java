/*
 * Runnable that reads the cache size from the activity and posts a UiTextUpdater with that text to
 * the UI thread.
 */
package com.sysato.kankan.activity.more;

class PathRefreshTask implements Runnable {
  final MoreSystemSettingActivity activity;

  PathRefreshTask(MoreSystemSettingActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    String cacheSize = activity.getCacheSize();
    activity.runOnUiThread(new UiTextUpdater(this, cacheSize));
  }
}
