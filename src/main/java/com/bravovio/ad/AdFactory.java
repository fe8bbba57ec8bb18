package com.bravovio.ad;

import android.app.Activity;
import android.view.ViewGroup;

public interface AdFactory {
	/**
	 * 创建广告
	 *
	 * @param type      广告类型
	 * @param data      广告参数
	 * @param activity  Activity对象
	 * @param container 广告容器
	 * @param listener  广告监听
	 **/
	AdAdapter createAd(int type, String appid, Object data, Activity activity, ViewGroup container, AdListener listener);
}
