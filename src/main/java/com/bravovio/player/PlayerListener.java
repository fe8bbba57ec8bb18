/*
 * Callbacks through which the controller reports engine events and index or source changes, and
 * through which the listener can refuse to open an entry.
 */
package com.bravovio.player;

public interface PlayerListener {

	void onSourcesChanged(String[] sources, int[] durations,
			int newIndex, int startPosition);

	boolean onInfo(int what, int extra);

	void onCompletion();

	void onIndexChanged(int newIndex, boolean ended);

	boolean onError(int what, int extra);

	void onPrepared();

	void onVideoSizeChanged(int width, int height);

	void onSeekComplete();

	void onBufferingUpdate(int percent);

	boolean canOpenIndex(int index);

}
