/*
 * Callback contract that receives a VideoListResult on success and a finish signal.
 */
package com.sysato.kankan.helper;

import com.sysato.kankan.model.VideoListResult;

public interface DataCallback {
    public void onSuccess(VideoListResult result);
    public void onFinish();
}
