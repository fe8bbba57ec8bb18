package com.bravovio.ad;

/**
 * 广告监听接口，整数参数为广告平台索引
 **/
public interface AdListener {
	/**
	 * 广告展示事件
	 */
	void onAdShown(int vendor);

	/**
	 * AdContainer treats this as a failed load: it excludes the vendor, reloads and reports
	 * failure.
	 */
	void onAdProgress(int vendor, int extra);

	/**
	 * 广告消息事件：广告的提示或点击后要打开的链接
	 *
	 * @param message 消息或链接
	 **/
	void onAdError(String message);

	/**
	 * 广告关闭事件
	 **/
	void onAdClosed(int vendor);

	/**
	 * 广告播放完（曝光）事件
	 **/
	void onAdCompleted(int vendor);

	/**
	 * 广告点击事件
	 **/
	void onAdClicked(int vendor);
}
