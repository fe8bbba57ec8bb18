package com.bravovio.player;

import android.view.SurfaceHolder;

import java.io.IOException;
import java.util.Map;

/**
 * One playback engine driven by MediaPlayerController. An engine reports its events to the
 * controller's check and handle methods, passing itself.
 */
public interface PlayerEngine {
	void setDataSource(String source) throws IOException;

	void setDataSource(String source, Map<String, String> headers) throws IOException;

	/**
	 * option is an engine-specific source option.
	 */
	void setDataSource(String source, Map<String, String> headers, int option) throws IOException;

	void prepareAsync();

	void setDisplay(SurfaceHolder holder);

	void start();

	void pause();

	void stop();

	void release();

	void seekTo(int position);

	boolean isPlaying();

	int getCurrentPosition();

	int getDuration();

	int getVideoWidth();

	int getVideoHeight();

	void setNextMediaPlayer(PlayerEngine next);

	/**
	 * True when the engine starts playing on its own once prepared.
	 */
	boolean isAutoStart();

	boolean isSupportNextMedia();

	boolean isSupportGaplessPlayback();
}
