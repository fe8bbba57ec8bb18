package com.sysato.kankan;

import com.alibaba.fastjson.JSON;
import com.sysato.kankan.models.api.FinishAdModel;
import com.sysato.kankan.models.api.FinishAdModel.Ad;
import com.bravovio.image.ImageLoader;
import com.bravovio.util.PreferenceUtil;
import com.bravovio.web.Response2;
import com.bravovio.web.ResponseListener;

class FinishAdCallback implements ResponseListener {
    final WelcomeActivity activity;

    FinishAdCallback(WelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Response2 response) {
        if (response != null && (response.data instanceof FinishAdModel)) {
            FinishAdModel model = (FinishAdModel) response.data;
            String json = JSON.toJSONString(model);
            if (!model.isSuccess() || model.ads == null || model.ads.length == 0 || json.equals(PreferenceUtil.getString("finish_ad", ""))) {
                return;
            }
            PreferenceUtil.putString("finish_ad", json);
            for (Ad ad : model.ads) {
                ImageLoader.preload(ad.image);
            }
        }
    }
}
