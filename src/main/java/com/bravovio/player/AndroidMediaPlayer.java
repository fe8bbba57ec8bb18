/*
 * Wraps one android.media.MediaPlayer, made with this object, and forwards each call to it. Every
 * player event goes to the MediaPlayerController with this engine as the first argument, so the
 * controller can tell which engine spoke. All listeners are set in the constructor, before any
 * source is given. Calls must follow MediaPlayer's own state order: a data source, then
 * prepareAsync, then start once prepared. isAutoStart reports false, and the player does not begin
 * by itself.
 */
package com.bravovio.player;

import android.media.MediaPlayer;
import android.net.Uri;
import android.view.SurfaceHolder;

import com.bravovio.AppContext;

import java.io.IOException;
import java.util.Map;

/**
 * The system MediaPlayer as a PlayerEngine. It has no source options and cannot join sources
 * without gaps.
 */
class AndroidMediaPlayer implements PlayerEngine, MediaPlayer.OnPreparedListener,
		MediaPlayer.OnCompletionListener, MediaPlayer.OnBufferingUpdateListener,
		MediaPlayer.OnSeekCompleteListener, MediaPlayer.OnInfoListener, MediaPlayer.OnErrorListener,
		MediaPlayer.OnVideoSizeChangedListener {
	private final MediaPlayerController controller;
	private final MediaPlayer mediaPlayer = new MediaPlayer();

	AndroidMediaPlayer(MediaPlayerController controller) {
		this.controller = controller;
		mediaPlayer.setOnPreparedListener(this);
		mediaPlayer.setOnCompletionListener(this);
		mediaPlayer.setOnBufferingUpdateListener(this);
		mediaPlayer.setOnSeekCompleteListener(this);
		mediaPlayer.setOnInfoListener(this);
		mediaPlayer.setOnErrorListener(this);
		mediaPlayer.setOnVideoSizeChangedListener(this);
	}

	@Override
	public void setDataSource(String source) throws IOException {
		mediaPlayer.setDataSource(source);
	}

	@Override
	public void setDataSource(String source, Map<String, String> headers) throws IOException {
		// Headers need a Uri and a Context, so the application from AppContext is used, and it
		// must exist by this call.
		mediaPlayer.setDataSource(AppContext.getContext(), Uri.parse(source), headers);
	}

	@Override
	public void setDataSource(String source, Map<String, String> headers, int option) throws IOException {
		setDataSource(source, headers);
	}

	@Override
	public void prepareAsync() {
		mediaPlayer.prepareAsync();
	}

	@Override
	public void setDisplay(SurfaceHolder holder) {
		mediaPlayer.setDisplay(holder);
	}

	@Override
	public void start() {
		mediaPlayer.start();
	}

	@Override
	public void pause() {
		mediaPlayer.pause();
	}

	@Override
	public void stop() {
		mediaPlayer.stop();
	}

	@Override
	public void release() {
		// The MediaPlayer is final and never recreated, so after release this engine can't be used
		// again.
		mediaPlayer.release();
	}

	@Override
	public void seekTo(int position) {
		// The position is in milliseconds, as are getCurrentPosition and getDuration.
		mediaPlayer.seekTo(position);
	}

	@Override
	public boolean isPlaying() {
		return mediaPlayer.isPlaying();
	}

	@Override
	public int getCurrentPosition() {
		return mediaPlayer.getCurrentPosition();
	}

	@Override
	public int getDuration() {
		return mediaPlayer.getDuration();
	}

	@Override
	public int getVideoWidth() {
		return mediaPlayer.getVideoWidth();
	}

	@Override
	public int getVideoHeight() {
		return mediaPlayer.getVideoHeight();
	}

	@Override
	public void setNextMediaPlayer(PlayerEngine next) {
		// next must be another AndroidMediaPlayer, or the cast throws ClassCastException. The
		// system player requires it to be prepared, and starts it when this one completes.
		mediaPlayer.setNextMediaPlayer(((AndroidMediaPlayer) next).mediaPlayer);
	}

	@Override
	public boolean isAutoStart() {
		return false;
	}

	@Override
	public boolean isSupportNextMedia() {
		return true;
	}

	@Override
	public boolean isSupportGaplessPlayback() {
		return false;
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		controller.handlePrepared(this);
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		controller.checkPlaybackEnd(this);
	}

	@Override
	public void onBufferingUpdate(MediaPlayer mp, int percent) {
		// percent runs from 0 to 100: the share of the source buffered so far.
		controller.handleBufferingUpdate(this, percent);
	}

	@Override
	public void onSeekComplete(MediaPlayer mp) {
		controller.handleSeekComplete(this);
	}

	@Override
	public boolean onInfo(MediaPlayer mp, int what, int extra) {
		// The controller's answer is returned to MediaPlayer, which uses it to tell whether the
		// info was handled.
		return controller.handleInfo(this, what, extra);
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		// If the controller returns false, MediaPlayer also calls onCompletion, and so
		// checkPlaybackEnd, after the error.
		return controller.handleError(this, what, extra);
	}

	@Override
	public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
		controller.handleVideoSizeChanged(this, width, height);
	}
}
