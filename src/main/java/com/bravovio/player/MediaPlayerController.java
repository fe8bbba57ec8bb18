/*
 * Plays an ordered list of sources through one active PlayerEngine, and can preload a second
 * engine for the following entry so the switch needs no new prepare. Engine events arrive through
 * the handle methods, which drop events from any engine other than the current one (handlePrepared
 * also accepts the preloaded one) and pass them to a single PlayerListener. openSourceAt is the
 * hub: seeks past an entry, end-of-entry handling and source or type changes all go through it. It
 * either promotes the preloaded engine or creates a fresh one. When gapless concat is possible, it
 * first rewrites the list into one ffconcat playlist. Preparing can wait until SurfaceCallback
 * supplies a surface.
 */
package com.bravovio.player;

import android.annotation.SuppressLint;
import android.os.Build;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.bravovio.AppContext;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.Map;

public class MediaPlayerController {

	private static final String TAG = MediaPlayerController.class.getName();
	
	//==========================================================================
	// 1.Settings
	//==========================================================================
	/**
	 * Player type
	 */
	private int playerType = 0;
	
	/**
	 * When true, shouldUseConcat and isGaplessReady both return false whatever else holds.
	 */
	private boolean concatDisabled = false;
	
	//==========================================================================
	// 2.Public Methods
	//==========================================================================
	public MediaPlayerController() {
	}
	
	/**
	 * Checks whether the engine really reached the end. The duration comes from durations, or from
	 * the engine when the stored value is not positive. If that duration is positive and the
	 * position is more than 5000 before it, the stop is treated as early and reported as onInfo(0,
	 * 0); otherwise the next entry opens or completion is reported. Example: duration 60000,
	 * position 50000 gives onInfo; position 56000 advances.
	 */
	public void checkPlaybackEnd(PlayerEngine mp) {
		if (player == null || player != mp)
			return;
		
		int position = player.getCurrentPosition();
		int duration = durations[currentIndex];
		if (duration <= 0) {
			duration = player.getDuration();
		}
		
		if (duration > 0 && position < (duration - 5000) ) {
			
			if (listener != null) {
				listener.onInfo(0, 0);
			}
		
		} else {
			
			if (hasNext()) {
				openSourceAt(currentIndex + 1, 0, true);
			} else if (listener != null) {
				listener.onCompletion();
			}
		
		}
	}

	public void handleBufferingUpdate(PlayerEngine mp, int percent) {
		if (player == null || player != mp)
			return;
		
		if (listener != null) {
			listener.onBufferingUpdate(percent);
		}
	}

	@SuppressLint("NewApi")
	public void handlePrepared(PlayerEngine mp) {
		
		if (player == mp) {
			
			isPrepared = true;

			try {
				int width = player.getVideoWidth();
				int height = player.getVideoHeight();
				
				if (listener != null) {
					listener.onVideoSizeChanged(width, height);
				}
			}
			catch (IllegalStateException ise) {
			}

			int duration = getDuration();
			if (duration > 0) {
				durations[currentIndex] = duration;
				// A seek beyond this entry's length carries into the next one: seek 70000 on a
				// 60000 entry opens the next entry at 10000, and this engine is never started.
				if (seekPosition > duration) {
					openSourceAt(currentIndex + 1, 
							seekPosition - duration, true);
					return;
				}
			}
				
			player.start();
				
			// Negative seeks count back from the end, so -5000 on a 60000 entry becomes 55000.
			if (duration > 0 && seekPosition < 0) {
				seekPosition = duration + seekPosition;
			}
			
			seekTo(seekPosition);
			
			if (listener != null) {
				listener.onPrepared();
			}
			
			prepareNextPlayer();
			
		} else if (nextPlayer == mp) {
			nextPrepared = true;
			
			if (supportsNextMedia) {
				// An engine that supports chaining hands over to the linked engine itself;
				// openSourceAt then skips start on play events.
				player.setNextMediaPlayer(nextPlayer);
			}

			// A preloaded engine that starts on its own is paused so it stays silent until
			// promoted.
			if (nextPlayer.isAutoStart()) {
				nextPlayer.pause();
			}
		}
	}
	
	public void handleSeekComplete(PlayerEngine mp) {
		if (player == null || player != mp)
			return;
		
		if (listener != null) {
			listener.onSeekComplete();
		}
	}

	public boolean handleInfo(PlayerEngine mp, int what, int extra) {
		if (player == null || player != mp)
			return false;
		
		// On type 0, code 701 stores the current position in seekPosition, so the next open of
		// this entry resumes there.
		if (playerType == 0 && what == 701) {
			seekPosition = getCurrentPosition();
		}
		return listener != null && listener.onInfo(what, extra);
	}
	
	public boolean handleError(PlayerEngine mp, int what, int extra) {
		if (playerType == 0 && what == 701) {
			seekPosition = getCurrentPosition();
		}
		
		// True only when the event comes from the current engine and the listener reports it as
		// handled.
		return player != null && player == mp && listener != null 
			&& listener.onError(what, extra);
	}
	
	public void handleVideoSizeChanged(PlayerEngine mp, 
										int width, int height) {
		if (player == null || player != mp)
			return;
		
		if (listener != null) {
			listener.onVideoSizeChanged(width, height);
		}
	}
	
	
	//==========================================================================
	// 2.Player Actions
	//==========================================================================
	public void start() {
		// Calls made before prepare completes are ignored, not queued.
		if (player != null && isPrepared) {
			
			try {
				if (!player.isPlaying()) {
					player.start();
				}
			}
			catch (IllegalStateException e) {
			}
		}
	}
	
	public void pause() {
		if (player != null && isPrepared) {
			
			try {
				if (player.isPlaying()) {
					player.pause();
				}
			}
			catch (IllegalStateException e) {
			}
		}
	}
	
	public synchronized void release() {
		// The field is cleared before stopping, so late callbacks from the released engine fail
		// the player == mp checks and are dropped.
		PlayerEngine player = this.player;
		this.player = null;
		stopAndRelease(player);
		
		if (nextPlayer != null) {
			player = nextPlayer;
			nextPlayer = null;
			try {
				player.release();
			}
			catch (IllegalStateException e) {
			}
		}
	}
	
	/**
	 * The holder reaches the controller only when SurfaceCallback.surfaceCreated fires.
	 */
	public void attachSurfaceView(SurfaceView surfaceView) {
		SurfaceHolder surfaceHolder = surfaceView.getHolder();
		surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_NORMAL);
		surfaceHolder.addCallback(surfaceCallback);
	}
	
	@SuppressWarnings("deprecation")
	public void attachSurfaceView(SurfaceView surfaceView, boolean simple) {
		SurfaceHolder surfaceHolder = surfaceView.getHolder();
		// Before Honeycomb the caller picks normal or push-buffer type; later versions always get
		// push buffers.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
			surfaceHolder.setType(simple ? SurfaceHolder.SURFACE_TYPE_NORMAL 
					: SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
			
		} else {
			surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		}
		
		surfaceHolder.addCallback(surfaceCallback);
	}
	
	/**
	 * A type change reopens the current entry with a new engine. It resumes from the live position
	 * when prepared and nonzero, otherwise from the stored seekPosition. With no list loaded, only
	 * the type is recorded.
	 */
	public void setPlayerType(int newType) {
		if (playerType != newType) {
			playerType = newType;
		
			if (sources != null) { 
				
				if (isPrepared) {
					int currentPosition = 0;
					
					pause();
					currentPosition = getCurrentPosition();
					if (currentPosition != 0) {
						seekPosition = currentPosition;
					}
				}
				
				openSourceAt(currentIndex, seekPosition, false);
			}
		}
	}

	public void setPlayerTypeAndSources(int newType, String[] sources,
			int[] durations, int startIndex, int startPosition) {
		
		// New lists replace the old ones only while a list is already loaded; a durations array
		// shorter than sources is swapped for a zeroed one.
		if (sources != null && this.sources != null) {
			this.sources = sources;
			this.durations = 
					(durations.length < sources.length) ? 
							new int[sources.length] 
							: durations; 
			
		}
		
		if (this.sources != null 
				&& playerType != newType) {
			
			playerType = newType;
			currentIndex = -1;
			
			if (startIndex < 0 || startIndex >= this.sources.length) {
				startIndex = 0;
			}
			
			openSourceAt(startIndex, startPosition, false);
		}
	}
	
	public int getPlayerType() {
		return playerType;
	}
	
	/**
	 * Positions outside the current entry move to a neighbour. Past a known duration, the next
	 * entry opens at the remainder: 65000 on a 60000 entry gives 5000. A negative position opens
	 * the previous entry with the same value, which handlePrepared counts back from that entry's
	 * end. On the first entry, a negative position is clamped to 0.
	 */
	public void seekTo(int pos) {
		if (player == null || !isPrepared) {
			return;
		}
		
		int duration = durations[currentIndex];
		
		if (duration > 0 && pos > duration) {
			openSourceAt(currentIndex + 1, pos - duration, true);
			return;
			
		} else if (pos < 0) {
			if (sources != null && currentIndex > 0) {
				openSourceAt(currentIndex - 1, pos, true);
				return;
			} else {
				pos = 0;
			}
		}

		try {
			player.seekTo(pos);
		}
		catch (IllegalStateException e) {
		}
	}
	
	public void setPreloadNext(boolean b) {
		preloadNext = b;
	}
	
	/**
	 * 0 means no prepared engine or a failed call; callers read it as unknown.
	 */
	public int getDuration() {
		if (player != null && isPrepared) {
			try {
				int duration = player.getDuration();
				return duration;
			}
			catch (IllegalStateException e) {
			}
		}
		return 0;
	}
	
	/**
	 * Unlike getDuration, this does not require isPrepared.
	 */
	public int getCurrentPosition() {
		if (player != null) {
			try {
				return player.getCurrentPosition();
			}
			catch (IllegalStateException e) {
			}
		}
		return 0;
	}
	
	//==========================================================================
	// 3.Listener
	//==========================================================================
	public void setListener(PlayerListener listener) {
		this.listener = listener;
	}
	
	
	//==========================================================================
	// 4.Data Sources
	//==========================================================================
	public void setDataSource(String[] sources, int[] durations, 
								int startIndex, int startPosition,
								HashMap<String, String> headers, 
								int[] sourceOptions) {
		
		// A null or empty list is ignored and current playback keeps running.
		if (sources == null || sources.length <= 0) 
			return;
		
		// release drops both engines, so a preloaded engine from the old list cannot be promoted.
		release();
		
		sourceOption = 0;
		this.sources = sources;
		this.durations = (durations.length < sources.length) ? 
				new int[sources.length] : durations;
		this.headers = headers;
		
		currentIndex = -1;
		
		if (startIndex < 0 || startIndex >= sources.length) {
			startIndex = 0;
		}
		
		// Only the start entry's option is read; sourceOption then applies to every later prepare,
		// preloads included.
		if (sourceOptions != null && startIndex < sourceOptions.length) {
			sourceOption = sourceOptions[startIndex];
		}
		
		openSourceAt(startIndex, startPosition, false);
	}
	
	
	public boolean playIndex(int index, int position) {
		if (sources == null
				|| index < 0 || index >= sources.length) 
			return false;
		
		this.openSourceAt(index, position, false);
		
		return true;
	}
	
	public void setConcatDisabled(boolean disabled) {
		concatDisabled = disabled;
	}
	
	/**
	 * Scans in order: a null entry or the literal {{PENDING}} rejects, and an .ffconcat entry
	 * accepts at once, so later entries are not examined. If neither appears, each source starting
	 * with the file separator must exist; other sources are not checked.
	 */
	public boolean shouldUseConcat(boolean preferConcat, final String[] sources) {
		if (!concatEnabled || !preferConcat 
				|| sources == null || concatDisabled)
			return false;
		
		// case1: ffconcat used anywhere
		for (int index = 0; index < sources.length; ++index) {
			String source = sources[index];
			
			if (source == null) {
				return false;
			}
			
			if (source.endsWith(".ffconcat")) {
				return true;
			}
			
			if ("{{PENDING}}".equals(source)) {
				return false;
			}
		}
		
		// case2: file not exists 
		for (int index = 0; index < sources.length; ++index) {
			String source = sources[index];
			
			if (source.startsWith(java.io.File.separator)) {
				if (! new java.io.File(source).exists()) {
					return false;
				}
			}
		}
		
		return true;
	}
	
	/**
	 * Same scan as shouldUseConcat, gated on engine support instead of a caller flag;
	 * supportsGapless comes from the latest createPlayer call.
	 */
	public boolean isGaplessReady() {
		if (!concatEnabled || !supportsGapless 
				|| sources == null || concatDisabled)
			return false;
		
		// case1: ffconcat used anywhere
		for (int index = 0; index < sources.length; ++index) {
			String source = sources[index];
			
			if (source == null) {
				return false;
			}
			
			if (source.endsWith(".ffconcat")) {
				return true;
			}
			
			if ("{{PENDING}}".equals(source)) {
				return false;
			}
		}
		
		// case2: file not exists 
		for (int index = 0; index < sources.length; ++index) {
			String source = sources[index];
			
			if (source.startsWith(java.io.File.separator)) {
				if (! new java.io.File(source).exists()) {
					return false;
				}
			}
		}
		
		return true;
	}
	
	public boolean hasNext() {
		return sources != null && currentIndex < (sources.length - 1);
	}
	
	public boolean hasPrevious() {
		return sources != null && currentIndex > 0;
	}
	
	public boolean isLooping() {
		return looping;
	}
	
	public void setLooping(boolean looping) {
		this.looping = looping;
	}
	
	public void ensureNextPrepared() {
		if (nextPlayer == null) {
			prepareNextPlayer();
		}
	}

	//==========================================================================
	// 5.Private Methods
	//==========================================================================
	private void openSourceAt(int newIndex, int seekPos, boolean playEvent) {
		stopAndRelease(player);
		
		if (newIndex >= sources.length) {
			isPrepared = false;
			if (listener != null) {
				listener.onCompletion();
			}
			return;
		}
		
		int oldIndex = currentIndex;
		currentIndex = newIndex;
		seekPosition = seekPos;
		
		// use next
		if (newIndex == oldIndex + 1 
				&& nextPlayer != null) {
			
			player = nextPlayer;
			nextPlayer = null;
			isPrepared = false;
			
			player.setDisplay(surfaceHolder);
			
			// If the preload is still preparing, nothing more happens here; handlePrepared later
			// sees it as the current engine and takes the normal prepared path.
			if (nextPrepared) {
				isPrepared = true;
				try {
					int width = player.getVideoWidth();
					int height = player.getVideoHeight();
					if (listener != null) {
						listener.onVideoSizeChanged(width, height);
					}
				}
				catch (IllegalStateException ignored) {
				}
				
				int duration = getDuration();
				if (duration > 0) {
					durations[newIndex] = duration;
				}
				
				if (playEvent && listener != null) {
					listener.onIndexChanged(newIndex, true);
				}
				
				// On play events with chaining support, starting is left to the link made with
				// setNextMediaPlayer in handlePrepared.
				if (!supportsNextMedia || !playEvent) {
					player.start();
				}
				
				if (listener != null) {
					listener.onPrepared();
				}
				
				nextPrepared = false;
				prepareNextPlayer();
				
				if (seekPosition > 0) {
					seekTo(seekPosition);
				}
				
				return;
			}
		} else if (listener == null || listener.canOpenIndex(newIndex)) {
			
			isPrepared = false;
			
			player = createPlayer();
			
			if (isGaplessReady()) {
				
				boolean built = buildConcatFile(newIndex, seekPos);
				
				if (built && listener != null) {
					listener.onSourcesChanged(sources, 
							durations, 
							currentIndex, 
							seekPosition);
				}
				
				// After a successful build currentIndex is 0 and the playlist is the only source;
				// after a failure it stays at newIndex.
				newIndex = currentIndex;
			}
			
			// Without a surface, preparing is postponed; surfaceCreated runs it while
			// displayPending is set.
			if (surfaceHolder != null) {
				displayPending = false;
				player.setDisplay(surfaceHolder);
		
				// A failed prepare is reported as onInfo(0, 0), the same signal checkPlaybackEnd
				// gives for an early stop.
				if (!prepareSource(player, sources[newIndex], headers) 
						&& listener != null) {
					listener.onInfo(0, 0);
				}
			} else {
				displayPending = true;
			}
			
			nextPrepared = false;
			
		}
		
		if (listener != null && playEvent) {
			listener.onIndexChanged(newIndex, false);
		}
	}
	
	/**
	 * Package-private so SurfaceCallback can run a deferred prepare. The setDataSource overload
	 * depends on whether headers exist and whether sourceOption is positive. Returns false on null
	 * input or any of the three caught exceptions, and true once prepareAsync has been issued.
	 */
	boolean prepareSource(PlayerEngine mp, String source, 
							Map<String, String> headers)
	{
		if (mp == null || source == null) {
			return false;
		}
		
		try {
			if (headers == null) {
				mp.setDataSource(source);
			} else {
				if (sourceOption > 0) {
					mp.setDataSource(source, headers, sourceOption);
				} else {
					mp.setDataSource(source, headers);
				}
			}
			mp.prepareAsync();
		}
		catch (IOException e) {
			return false;
		}
		catch (IllegalArgumentException e) {
			return false;
		}
		catch (IllegalStateException e) {
			return false;
		}
		
		return true;
	}

	/**
	 * Writes each source to one ffconcat playlist with duration lines in whole seconds, plus
	 * inpoint lines when the second source supports them. sources and durations then become that
	 * single file and the summed length. seekPosition becomes an offset into the joined stream:
	 * index 2 at 3000 with earlier durations 10000 and 20000 gives 33000. On IOException the lists
	 * stay as they were and seekPosition returns to startPosition.
	 */
	private boolean buildConcatFile(int newIndex, int startPosition) {
		
		// A lone source ending in ffconcat is already a playlist, so it is used as is and counted
		// as built.
		if (sources.length == 1 && sources[0] != null 
				&& sources[0].endsWith("ffconcat"))
			return true;
		
		String fileName = AppContext.getContext()
				.getCacheDir().getAbsolutePath() + "/video.ffconcat";
		
		File file = new File(fileName);
		// the seek position becomes an offset into the joined stream
		seekPosition = startPosition;
		
		int totalDuration = 0;
		
		FileWriter writer = null;
		try {
			writer = new FileWriter(file);
			writer.write("ffconcat version 1.0\r\n");
			
			boolean hasInpoint = false;
			if (sources.length > 1) {
				hasInpoint = FFProbe.supportsInpoint(sources[1]);
			}
			
			int inpoint = 0;
			for (int index = 0; index < sources.length; ++index) {
				
				writer.append("file ").append(sources[index]).append("\r\n");
				
				// Unknown durations are probed and stored, so later builds reuse them.
				if (durations[index] == 0) {
					durations[index] = FFProbe.getDuration(sources[index], headers);
				}
				
				// Integer division drops the fraction: 61500 is written as 61.
				writer.append("duration ").append(String.valueOf(
						durations[index] / 1000)).append("\r\n");
				
				if (hasInpoint) {
					writer.append("inpoint ").append(String
							.valueOf(inpoint / 1000)).append("\r\n");
				}
				
				inpoint += durations[index];
				
				if (index < newIndex) {
					seekPosition += durations[index];
				}
				
				totalDuration += durations[index];
			}
			writer.close();
		}
		catch (IOException e) {
			seekPosition = startPosition;
			return false;
		}
		finally {
			if (writer != null) {
				try {
					writer.close();
				}
				catch (IOException ignored) {
				}
			}
		}
		
		sources = new String[] { fileName };
		durations = new int[] { totalDuration };
		currentIndex = 0;
		return true;
	}

	/**
	 * stop and release share one try, so an IllegalStateException from stop also skips release.
	 */
	private void stopAndRelease(PlayerEngine player) {
		if (player == null) {
			return;
		}
		
		try {
			player.stop();
			player.release();
		}
		catch (IllegalStateException e) {
		}
	}
	
	/**
	 * Type 1 loads the engine class by name and calls its constructor that takes this controller;
	 * any reflection failure falls back to AndroidMediaPlayer. The capability flags are
	 * overwritten on every call, preload engines included.
	 */
	private PlayerEngine createPlayer() {
		PlayerEngine m = null;
		if (playerType == 1) {
			try {
				Class<?> ijkClass = Class.forName("com.bravovio.player.IjkMediaPlayerWrapper");
				Constructor<?> ctor = ijkClass.getConstructor(
						MediaPlayerController.class);
				m = (PlayerEngine) ctor
						.newInstance(this);
			}
			catch (ClassNotFoundException ignored) {
			}
			catch (NoSuchMethodException e) {
			}
			catch (InvocationTargetException e) {
			}
			catch (IllegalAccessException e) {
			}
			catch (InstantiationException e) {
			}
		}
		
		if (m == null) {
			m = new AndroidMediaPlayer(this);
		}
		
		supportsNextMedia = m.isSupportNextMedia();
		supportsGapless = m.isSupportGaplessPlayback();
		
		return m;
	}
	
	/**
	 * Discards any existing preload first, so each call leaves at most one, and only for
	 * currentIndex + 1.
	 */
	private void prepareNextPlayer() {
		if (nextPlayer != null) {
			nextPlayer.release();
			nextPlayer = null;
		}
		
		if (preloadNext && hasNext() 
				&& (listener == null 
						|| listener.canOpenIndex(currentIndex + 1))) {
			
			nextPlayer = createPlayer();
			if (!prepareSource(nextPlayer, 
					sources[currentIndex + 1], headers)) 
			{
				nextPlayer.release();
				nextPlayer = null;
			}
		}
	}
	
	//==========================================================================
	// 6.Fields
	//==========================================================================
	PlayerEngine player;
	
	/**
	 * Engine for currentIndex + 1, or null when preloading is off, there is no next entry, or its
	 * prepare failed.
	 */
	private PlayerEngine nextPlayer;
	private boolean nextPrepared;
	
	private boolean looping = false;
	
	Map<String, String> headers;
	/**
	 * Package-private, like headers, currentIndex and player, so SurfaceCallback can prepare a
	 * deferred source.
	 */
	String[] sources;
	/**
	 * Per-entry lengths in milliseconds, 0 meaning unknown; kept at least as long as sources.
	 */
	private int[] durations;
	private int sourceOption;
	
	int currentIndex;
	/**
	 * Pending start for the entry being opened. It may be negative (counted from the end) or past
	 * the entry (carried to the next) until handlePrepared resolves it.
	 */
	private int seekPosition;
	protected PlayerListener listener;
	
	private boolean supportsNextMedia;
	private boolean supportsGapless;
	/**
	 * Until the current engine has prepared, start, pause, seekTo and getDuration do nothing.
	 */
	private boolean isPrepared;
	
	
	protected boolean preloadNext = false;
	protected boolean concatEnabled = true;
	
	/**
	 * Set when openSourceAt created an engine with no surface and skipped preparing it.
	 */
	boolean displayPending;
	SurfaceHolder surfaceHolder;
	
	private SurfaceHolder.Callback surfaceCallback
			= new SurfaceCallback(this);
}
