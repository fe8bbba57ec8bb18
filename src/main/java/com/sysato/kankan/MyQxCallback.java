package com.sysato.kankan;

import com.sysato.kankan.models.api.MyQxModel;
import com.sysato.kankan.models.api.MyQxModel.MyQxData;
import com.bravovio.web.Response2;
import com.bravovio.web.ResponseListener;

class MyQxCallback implements ResponseListener {
    final WelcomeActivity activity;

    MyQxCallback(WelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Response2 response) {
        if (response != null && (response.data instanceof MyQxModel)) {
            MyQxModel model = (MyQxModel) response.data;
            if (model.isSuccess()) {
                AppPrefs.setUnreadMsg(this.activity, 0);
                for (MyQxData data : model.items) {
                    if (data.updateTime > AppPrefs.getUserCenterValue(this.activity, data.id)) {
                        AppPrefs.setUnreadMsg(this.activity, AppPrefs.getUnreadMsg(this.activity) + 1);
                    }
                }
                if (model.bonus != null && model.bonus.time > AppPrefs.getUserCenterValue(this.activity, "bonus")) {
                    AppPrefs.setUnreadMsg(this.activity, AppPrefs.getUnreadMsg(this.activity) + 1);
                }
            }
        }
    }
}
