package com.bravovio.libtorrent;

/**
 * Stand-in for a torrent handle of the native torrent engine; the stand-in engine never hands one
 * out.
 */
public class LibTorrentHandle {
	public int mSegmentIndex;
	public String mSaveFileName;

	public void addUrlSeed(String url, String[] headerNames, String[] headerValues) {
	}

	public void addUrlSeed(String url, String userAgent, String[] headerNames, String[] headerValues) {
	}

	public void resume() {
	}

	public void pause() {
	}

	public void remove() {
	}

	public boolean isFinished() {
		return false;
	}

	public long getTotalDownload() {
		return 0;
	}

	public long getUrlSeedDownload() {
		return 0;
	}
}
