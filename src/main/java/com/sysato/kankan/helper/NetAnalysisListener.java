package com.sysato.kankan.helper;

/**
 * 网络分析监听器
 */
public interface NetAnalysisListener {
    /**
     * 分析动作开启时回调
     */
    void onStart();

    /**
     * 单个请求分析完成后回调
     */
    void onResult(String result);

    /**
     * 连接跳点后回调
     */
    void onTraceRouted();

    /**
     * 连接完成后回调
     */
    void onConnected();

    /**
     * 分析完成后回调
     */
    void onComplete();
}
