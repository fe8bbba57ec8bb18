package com.sysato.kankan.helper;

public class HeartbeatManager {

	private static HeartbeatSender heartbeat;

	public static void stopHeartbeat() {
		if (heartbeat != null) {
			heartbeat.stop();
			heartbeat = null;
		}
	}

	/**
	 * Stops any previous sender before storing the new one, so only one sender runs at a time.
	 */
	public static void startHeartbeat(int videoId) {
		stopHeartbeat();
		heartbeat = new HeartbeatSender(videoId);
		new Thread(heartbeat).start();
	}

}
