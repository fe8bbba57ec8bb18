/*
 * Handles the response to a network-analysis report. When the upload did not clearly succeed, it
 * writes the report bytes to the private dump file that NetAnalyzer.uploadDumpLog later re-sends.
 */
package com.sysato.kankan.helper;

import android.content.Context;

import com.sysato.kankan.models.api.ApiResult;
import com.bravovio.web.ResponseListener;
import com.bravovio.web.Response2;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 网络分析日志上报完成后的回调，上报失败时将数据写入Dump文件
 */
final class DumpUploadCallback implements ResponseListener {
    final Context context;
    final byte[] data;

    DumpUploadCallback(Context context, byte[] data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public void onResponse(Response2 response) {
        // The file is written for a null response, for a body that is not an ApiResult, or for an
        // ApiResult whose isSuccess is false.
        boolean saveFile = false;
        if (response != null) {
            if ((response.data instanceof ApiResult)) {
                ApiResult result = (ApiResult) response.data;
                saveFile = !result.isSuccess();
            } else {
                saveFile = true;
            }
        } else {
            saveFile = true;
        }
        if (saveFile) {
            FileOutputStream fos = null;
            try {
                // MODE_PRIVATE replaces any existing dump, so only the latest failed report is
                // kept.
                fos = context.openFileOutput("net_analysis_dump.log", Context.MODE_PRIVATE);
                fos.write(data);
                fos.close();
            } catch (IOException e) {
                // A failed write removes the partial file, so a truncated report is not left
                // behind for upload.
                File cacheFile = context.getFileStreamPath("net_analysis_dump.log");
                if (cacheFile.exists()) {
                    cacheFile.delete();
                }
            } finally {
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (IOException ignored) {
                    }
                }
            }
        }
    }
}
