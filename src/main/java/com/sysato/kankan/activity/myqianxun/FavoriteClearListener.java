/*
 * On confirm, soft-deletes all favorites through VideoDao and syncs favorites only when the user
 * session has a token. It then refreshes the list. Cancel does nothing.
 */
package com.sysato.kankan.activity.myqianxun;

import android.content.Context;

import com.sysato.kankan.db.VideoDao;
import com.sysato.kankan.dialog.ConfirmCancelListener;
import com.sysato.kankan.helper.UpdateHelper;
import com.sysato.kankan.helper.UserSession;

/**
 * 清除全部收藏的确认监听。
 */
class FavoriteClearListener implements ConfirmCancelListener {

  final FavoriteActivity activity;

  FavoriteClearListener(FavoriteActivity incoming) {
    activity = incoming;
  }

  @Override
  public void onConfirm() {
    VideoDao.softDeleteAll(activity);

    // Without a token, the deletion stays local.
    if (UserSession.getToken((Context) activity) != null) {
      UpdateHelper.syncFavorites(activity);
    }

    activity.adapter.refresh();
  }

  @Override
  public void onCancel() {
    // 无操作。
  }
}
