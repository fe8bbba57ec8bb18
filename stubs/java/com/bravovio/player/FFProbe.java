package com.bravovio.player;

import java.util.Map;

/**
 * Stand-in for the native media probe (ffprobe, not loaded here): no file can be read, so every
 * duration is unknown (-1) and no inpoint support is found.
 */
public class FFProbe {
	public static int getDuration(String path) {
		return -1;
	}

	public static int getDuration(String path, Map<String, String> headers) {
		return -1;
	}

	public static boolean supportsInpoint(String path) {
		return false;
	}
}
