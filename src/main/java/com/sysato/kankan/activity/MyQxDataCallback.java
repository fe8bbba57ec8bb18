/*
 * Applies the user-centre response to MySysaToActivity. It resets the unread counter, shows the
 * bonus row, and badges it when the bonus id is newer than the stored one. It then rebuilds the
 * item list from the returned items. Null responses, other data types and unsuccessful models
 * leave the screen unchanged, and BonusClickListener later clears the badge.
 */
package com.sysato.kankan.activity;

import android.view.View;

import com.sysato.kankan.AppPrefs;
import com.sysato.kankan.layout.improve.MyQxItem;
import com.sysato.kankan.models.api.MyQxModel;
import com.sysato.kankan.models.api.MyQxModel.MyQxData;
import com.bravovio.web.Response2;
import com.bravovio.web.ResponseListener;

class MyQxDataCallback implements ResponseListener {

    final MySysaToActivity activity;

    MyQxDataCallback(MySysaToActivity a) {
        this.activity = a;
    }

    @Override
    public void onResponse(Response2 res) {
        if (res == null) {
            return;
        }

        if (res.data instanceof MyQxModel) {
            final MyQxModel model = (MyQxModel) res.data;
            if (model.isSuccess()) {
                // The counter is rebuilt from zero on every successful load, so repeated loads do
                // not count the same bonus twice.
                AppPrefs.setUnreadMsg(activity, 0);
                if (model.bonus != null) {
                    activity.profitItem.promptView.setText(model.bonus.text);
                    activity.profitItem.setVisibility(View.VISIBLE);
                    long bonusId = AppPrefs.getUserCenterValue(activity.getBaseContext(), "bonus");
                    activity.bonusId = model.bonus.value;
                    // The new id is compared with the id last stored on click: stored 5 and
                    // fetched 7 shows the badge and raises unread to 1, while fetched 5 hides the
                    // badge.
                    if (activity.bonusId > bonusId) {
                        activity.profitItem.promptIconView.setVisibility(View.VISIBLE);
                        AppPrefs.setUnreadMsg(activity.getBaseContext(),
                                AppPrefs.getUnreadMsg(activity.getBaseContext()) + 1);
                    } else {
                        activity.profitItem.promptIconView.setVisibility(View.GONE);
                    }
                }
                MyQxData[] itemList = model.items;
                final int size = itemList.length;
                if (size == 0) {
                    activity.itemContainer.setVisibility(View.GONE);
                } else {
                    activity.itemContainer.setVisibility(View.VISIBLE);

                    // Old item views are removed first, so each load replaces the list instead of
                    // appending to it.
                    activity.itemContainer.removeAllViewsInLayout();
                    final int last = size - 1;
                    for (int i = 0; i < size; i++) {
                        final MyQxItem item = new MyQxItem(activity);
                        // The last item gets flag 1 and all others 0; three items bind as 0, 0, 1.
                        item.bindData(itemList[i], (i == last) ? 1 : 0);
                        activity.itemContainer.addView(item);
                    }
                }
            }
        }
    }
}
