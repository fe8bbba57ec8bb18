/*
 * Completes the retry cycle of the network-analysis dump: once the re-upload started by
 * NetAnalyzer.uploadDumpLog returns a successful ApiResult, the saved dump file is deleted.
 */
package com.sysato.kankan.helper;

import android.content.Context;

import com.sysato.kankan.models.api.ApiResult;
import com.bravovio.web.ResponseListener;
import com.bravovio.web.Response2;

/**
 * Dump上传成功后删除Dump文件
 */
final class DumpDeleteCallback implements ResponseListener {
    final Context context;

    DumpDeleteCallback(Context context) {
        this.context = context;
    }

    @Override
    public void onResponse(Response2 response) {
        // A null response, a body that is not an ApiResult, or a failed result keeps the file for
        // a later attempt.
        if (response != null && (response.data instanceof ApiResult)) {
            ApiResult result = (ApiResult) response.data;
            if (result.isSuccess()) {// Upload succeed
                context.getFileStreamPath("net_analysis_dump.log").delete();
            }
        }
    }
}
