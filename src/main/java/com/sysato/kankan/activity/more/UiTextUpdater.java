/*
 * UI-thread step of PathRefreshTask: it writes the computed cache size into the cache row's detail
 * text and lays the row out again.
 */
package com.sysato.kankan.activity.more;

class UiTextUpdater implements Runnable {
  final String text;
  final PathRefreshTask task;

  UiTextUpdater(PathRefreshTask task, String text) {
    this.task = task;
    this.text = text;
  }

  @Override
  public void run() {
    task.activity.cacheItem.detail.setText(text);
    task.activity.cacheItem.refreshLayout();
  }
}
