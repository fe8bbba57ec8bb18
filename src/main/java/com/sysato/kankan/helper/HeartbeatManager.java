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
	 * Replaces the stored sender without stopping a previous one, so stopHeartbeat then reaches
	 * only the newest.
	 */
	public static void startHeartbeat(int videoId) {
		heartbeat = new HeartbeatSender(videoId);
		new Thread(heartbeat).start();
	}

}
