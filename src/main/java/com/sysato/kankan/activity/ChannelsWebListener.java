/*
 * Ad listener for the channels screen. Its onAdError receives a url, stores it under show_web in a
 * Bundle, and starts SquareWebActivity with the forward slide.
 */
package com.sysato.kankan.activity;

import android.content.Intent;
import android.os.Bundle;

import com.sysato.kankan.activity.square.SquareWebActivity;
import com.sysato.phone.R;
import com.bravovio.ad.AdListener;

/**
 * 打开网页的广告监听器。
 * @see com.sysato.kankan.activity.ChannelsActivity
 *
 */
class ChannelsWebListener implements AdListener {

    /**
     * Ad listener for ChannelsActivity. Only onAdError (the ad's link) acts; load, fail, progress, shown and
     * closed events are ignored.
     */
    ChannelsWebListener(ChannelsActivity act) {
        this.channelsActivity = act;
    }

    @Override
    public void onAdCompleted(int adType) {
    }

    @Override
    public void onAdError(String url) {
        Intent intent = new Intent(channelsActivity, SquareWebActivity.class);
        Bundle extras = new Bundle();
        extras.putString("show_web", url);
        intent.putExtras(extras);
        channelsActivity.startActivity(intent);
        // overridePendingTransition must follow startActivity to apply to this transition.
        channelsActivity.overridePendingTransition(R.anim.right_in, R.anim.left_out);
    }

    @Override
    public void onAdClicked(int adType) {
    }

    @Override
    public void onAdProgress(int adType, int leftTime) {
        // ignore

    }

    @Override
    public void onAdShown(int adType) {
        // ignore

    }

    @Override
    public void onAdClosed(int adType) {
    }

    final ChannelsActivity channelsActivity;
}
