package com.bravovio.libtorrent.model;

/**
 * Stand-in for the torrent engine's check answer.
 */
public class ApiTorrentCheckResult {
	public static class CheckResultData {
		public String mTorrentUrl;
	}
}
