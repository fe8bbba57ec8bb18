/*
 * Retries an AdController load while its activity is set.
 */
package com.bravovio.ad;

/**
 * 重新加载广告事件
 **/
class RetryLoadRunnable implements Runnable {
    final AdController view;

    RetryLoadRunnable(AdController view) {
        this.view = view;
    }

    @Override
    public void run() {
        if (view.activity != null) {
            // The count rises before the check, so the first and second runs reload and later runs
            // only count.
            view.retryCount++;
            // 重试计数未满3次时重新加载
            if (view.retryCount < 3) {
                view.loadAd();
            }
        }
    }
}
