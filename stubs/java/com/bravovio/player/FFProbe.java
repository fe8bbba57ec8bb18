package com.bravovio.player;

import java.util.Map;

/**
 * Stand-in for the native media probe (ffprobe, not loaded here): a local file that begins with an
 * mp4 header box (ftyp) reads as a video of unmeasured length (0); any other file or stream cannot
 * be read (-1), and no inpoint support is found.
 */
public class FFProbe {
	public static int getDuration(String path) {
		byte[] head = new byte[8];
		try (java.io.FileInputStream in = new java.io.FileInputStream(path)) {
			return in.read(head) == 8 && new String(head, 4, 4, "US-ASCII").equals("ftyp") ? 0 : -1;
		} catch (java.io.IOException e) {
			return -1;
		}
	}

	public static int getDuration(String path, Map<String, String> headers) {
		return -1;
	}

	public static boolean supportsInpoint(String path) {
		return false;
	}
}
