package com.bravovio.libtorrent.logic;

import com.bravovio.libtorrent.model.ApiTorrentCheckResult;

import java.io.File;

/**
 * Stand-in for the torrent engine's server side (torrent checks, uploads, tracking): no torrent is
 * known, none is needed, nothing is sent.
 */
public class TorrentLogic {
	public static ApiTorrentCheckResult.CheckResultData checkTorrentExist(int videoId, int episodeId, long fileSize,
			String siteType, int segmentCount, boolean download) {
		return null;
	}

	public static boolean isNeedGenerateTorrent(int videoId, int episodeId, long firstSegmentSize, long downloadedBytes,
			String siteType, int segmentCount, boolean hardwareDecode) {
		return false;
	}

	public static void uploadTorrent(int videoId, int episodeId, long firstSegmentSize, long downloadedBytes,
			String siteType, int segmentCount, File torrent) {
	}

	public static void trackTorrent(int videoId, int episodeId, int segmentIndex, long totalDownload, long urlSeedDownload) {
	}
}
