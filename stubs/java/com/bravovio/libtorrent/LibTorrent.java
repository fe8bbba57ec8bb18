package com.bravovio.libtorrent;

import java.io.File;
import java.io.IOException;

/**
 * Stand-in for the native torrent engine (not loaded here): it reports itself not loaded, finds
 * no torrents and makes none, so downloads take their HTTP path.
 */
public class LibTorrent {
	public static boolean isTorrentLibLoaded() {
		return false;
	}

	public static void openSession() {
	}

	public static void limitTorrentUpload() {
	}

	public static void cancelLimitTorrentUpload() {
	}

	public static boolean isTorrentsExistsInFolder(File folder) {
		return false;
	}

	public static File[] listFilesWithExtension(String extension, File folder) {
		return new File[0];
	}

	public static File makeTorrentsForVideoFilesInFolder(String folder) throws IOException {
		return null;
	}

	public static void unZipTorrents(File archive, File folder) {
	}

	public static LibTorrentHandle addTorrentDownload(String torrentPath, String savePath) {
		return null;
	}

	public static LibTorrentHandle addTorrentDownload(String torrentPath, String savePath, boolean paused) {
		return null;
	}
}
