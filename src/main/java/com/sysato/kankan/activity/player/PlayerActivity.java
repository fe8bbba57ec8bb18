/*
 * Drives full-screen video playback for one video and episode. It restores a saved position or
 * finds a local download, loads video data and site lists, and resolves stream URLs through
 * scripts. It then picks a player type and hands segment URLs to a MediaPlayerController. Playback
 * work is queued as numbered messages on playerHandler, while view updates are posted as Runnables
 * to the inherited handler. The position is kept as segmentOffset plus segmentPosition within the
 * current entry of urls and durations, and saveProgress writes this pair to history. Pause flags,
 * ad state and playState decide when a prepared segment may run, and the lifecycle callbacks save
 * progress, swap volume and brightness and manage audio focus.
 */
package com.sysato.kankan.activity.player;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.sysato.download.files.DownloadManager;
import com.sysato.kankan.AppPrefs;
import com.sysato.kankan.activity.BaseActivity;
import com.sysato.kankan.cache.ItemCacheManager;
import com.sysato.kankan.model.EpisodeInfo;
import com.sysato.kankan.model.ParcelSeries;
import com.sysato.kankan.model.SeriesGroup;
import com.sysato.kankan.model.VideoInfo;
import com.sysato.kankan.db.DownloadRecord;
import com.sysato.kankan.db.DownloadTaskRecord;
import com.sysato.kankan.db.VideoDao;
import com.sysato.kankan.dialog.MessageDialog;
import com.sysato.kankan.helper.BatteryMonitor;
import com.sysato.kankan.helper.HeartbeatManager;
import com.sysato.kankan.helper.SiteResultCache;
import com.sysato.kankan.helper.TaskFactory;
import com.sysato.kankan.helper.VideoSources;
import com.sysato.kankan.helper.VideoUtils;
import com.sysato.kankan.view.OnFanValueListener;
import com.sysato.kankan.view.PlayerFanView;
import com.bravovio.AppConfig;
import com.bravovio.ad.AdContainer;
import com.bravovio.ad.AdController;
import com.bravovio.ad.AdConfigLoader;
import com.bravovio.ad.AdHostView;
import com.bravovio.ad.AdListener;
import com.bravovio.ad.AdManager;
import com.bravovio.ad.VideoAdView;
import com.bravovio.player.MediaPlayerController;
import com.bravovio.player.PlayerListener;
import com.bravovio.player.PlayerSettings;
import com.bravovio.report.ReportCallback;
import com.bravovio.report.ReportSender;
import com.bravovio.script.ScriptResult;
import com.bravovio.script.ScriptLoadListener;
import com.bravovio.script.ScriptUtils;

import java.util.HashMap;

/**
 * PlayerActivity - video player with scripting support.
 */
public class PlayerActivity extends BaseActivity implements PlayerListener {
	private static final String TAG = PlayerActivity.class.getName();

	static final int doubleTapTimeout = ViewConfiguration.getDoubleTapTimeout();

	private ImageView definitionButton;
	PlayerFanView volumeIndicator;
	PlayerFanView brightnessIndicator;
	ImageView batteryView;
	TextView systemTimeView;
	View infoBar;
	TextView videoNameView;
	ImageView episodeButton;
	ImageView downloadButton;
	ImageView changeSourceButton;
	private ImageView projectButton;
	private FrameLayout adContainer;
	AdController bannerAd;
	VideoAdView videoAd;
	private AdContainer floatingAd;
	private AdHostView popupAd;
	/**
	 * True once showPauseOverlay has displayed popupAd; closePopupAd reads it to decide whether to
	 * discard the view or keep it for the next pause.
	 */
	private boolean popupAdShown;
	/**
	 * True while an ad gate or video ad holds the screen. While it holds, startPlayback returns
	 * early, loading messages are not shown and the media keys are swallowed.
	 */
	boolean adShowing;
	boolean floatingAdSuppressed;
	boolean bannerEnabled;
	boolean bannerDisabled;
	View loadingPage;
	View loadingBackground;
	TextView loadingText;
	View seekInfo;
	TextView seekPositionView;
	/**
	 * The same array object as downloadRecord.durations, so durations learned in onSegmentPrepared
	 * can be saved with the record.
	 */
	int[] downloadDurations;
	/**
	 * -1 while loadVideoSource picks a source, 0 after stopPlayback, 1 while a segment is being
	 * opened, 2 once prepared and running, 3 after pausePlayback. playSegment only proceeds from
	 * -1, 0 or 1, and pause, resume and seek only act in 2 or 3.
	 */
	int playState;
	/**
	 * One entry per segment; an entry equal to "{{PENDING}}" is not resolved yet, and canOpenIndex
	 * starts resolving it on demand.
	 */
	String[] urls;
	/**
	 * Parallel to urls; zero or less means unknown, which stops the resume skip loop in
	 * startPlayback and defers the offset subtraction in switchSegment.
	 */
	int[] durations;
	HashMap<String, String> headers;
	int[] ranges;
	int segmentIndex;
	/**
	 * Replays of the current segment made by fallbackCheck, capped at 3 before other sites are
	 * tried; reset by playSegment and by each successful move to a neighbouring segment.
	 */
	private int retryCount;
	/**
	 * Bit mask of pause reasons: 1 from the pause keys, 2 from onPause, 4 while the project popup
	 * is open. A newly prepared segment is paused while any bit is set, and onResume restarts only
	 * when none remain.
	 */
	private int pauseFlags;
	/**
	 * Sum of the durations of the segments before segmentIndex, so segmentOffset + segmentPosition
	 * is the position in the whole episode. E.g. two segments of 300000 with index 1 and position
	 * 20000 give 320000. playNextSegment sets it to -1 when nothing follows.
	 */
	int segmentOffset;
	int seekRequestPosition;
	BatteryMonitor batteryMonitor;
	int segmentPosition;
	int segmentDuration;
	int bufferPercent;
	boolean exitAdAllowed;
	boolean exitAdShown;
	boolean webViewUsed;
	boolean isVip;
	MediaPlayerController player;
	boolean sourcePromoted;
	/**
	 * When true, every key is swallowed with a toast and showControls reveals only the lock
	 * button.
	 */
	boolean screenLocked;
	int swipeThreshold;
	TextView seekOffsetView;
	private AudioManager volumeAudioManager;
	int maxVolume;
	float volume;
	private float originalVolume;
	private WindowManager.LayoutParams windowParams;
	float brightness;
	private float originalBrightness;
	EpisodePopup episodePopup;
	EpisodeList episodeList;
	SiteSelector siteSelector;
	DefinitionPopup definitionPopup;
	ProjectPopup projectPopup;
	int videoId;
	VideoInfo videoInfo;
	int episodeId;
	SeriesGroup siteList;
	/**
	 * The site that playback began on; fallbackCheck stops cycling sites when it wraps back to it,
	 * and -1 turns cycling off.
	 */
	int initialSiteIndex;
	String siteType;
	boolean scriptLoading;
	ScriptResult scriptResult;
	boolean highDefinition;
	DownloadRecord downloadRecord;
	boolean playingDownload;
	String[] downloadUrls;
	private OrientationListener orientationListener;
	boolean seekBlocked;
	boolean hasPrevious;
	boolean hasNext;
	int sideMargin;
	int seekStep;
	Animation bottomInAnimation;
	Animation bottomOutAnimation;
	Animation topInAnimation;
	Animation topOutAnimation;
	private KeyguardManager.KeyguardLock keyguardLock;
	private AudioManager focusAudioManager;
	int messageId;
	String messageText;
	private int videoWidth;
	private int videoHeight;
	String webUrl;
	PlayerHandler playerHandler;
	public boolean useHouseAd;
	public boolean useFirstVendor;
	FrameLayout mainLayout;
	FrameLayout surfaceContainer;
	View playerView;
	WebView webView;
	private View gestureGuide;
	View controlPanel;
	TextView currentTimeView;
	TextView durationView;
	SeekBar seekBar;
	ImageView playButton;
	ImageView lockButton;
	ImageView nextButton;
	ImageView previousButton;
	ImageView siteIcon;
	TextView sectionView;
	TextView videoSiteView;
	private ImageView screenButton;
	/**
	 * -1 until startPlayback first picks a type; after that, a different type is applied by
	 * posting recreatePlayerTask rather than calling setPlayerType.
	 */
	private int playerType = -1;
	/**
	 * Index into siteList.series; -1 while a local download plays without a matching site.
	 */
	int siteIndex = -1;
	/**
	 * Mode 0, 1 or 2 as read by applyVideoLayout; starting at -1 makes sure the first
	 * setScreenMode call in onCreate always applies.
	 */
	int screenMode = -1;
	/**
	 * Set by switchSegment when stepping back over a segment of unknown duration;
	 * onSegmentPrepared subtracts that duration from segmentOffset once it is known.
	 */
	private int pendingDurationIndex = -1;
	int seekPreviewPosition = -1;
	/**
	 * -1 when no key-driven step is running; the rewind and fast-forward keys start a step only
	 * from -1, so key repeats do not restart it, and key-up resets it.
	 */
	int seekStepTarget = -1;
	/**
	 * The listeners and tasks below are created once per activity; posting the same instance each
	 * time lets removeCallbacks cancel exactly what was posted.
	 */
	private BroadcastReceiver receiver = new ActionReceiver(this);
	private ScriptLoadListener scriptCallback = new ScriptCallback(this);
	Runnable layoutTask = new LayoutTask(this);
	Runnable resumeTask = new ResumeTask(this);
	Runnable refreshTask = new RefreshTask(this);
	Runnable resetTask = new ResetTask(this);
	private AudioManager.OnAudioFocusChangeListener audioFocusListener = new AudioFocusListener(this);
	private Runnable showBufferingTask = new ShowBufferingTask(this);
	Runnable showLoadingTask = new ShowLoadingTask(this);
	Runnable hideLoadingTask = new HideLoadingTask(this);
	private Runnable updateInfoTask = new UpdateInfoTask(this);
	Runnable downloadProgressTask = new DownloadProgressTask(this);
	Runnable updateProgressTask = new UpdateProgressTask(this);
	Runnable updateSeekInfoTask = new UpdateSeekInfoTask(this);
	Runnable updateTitleTask = new UpdateTitleTask(this);
	Runnable updateButtonsTask = new UpdateButtonsTask(this);
	private View.OnClickListener lockClickListener = new LockClickListener(this);
	int tapCount = 0;
	boolean controlsPinned = false;
	private Animation.AnimationListener panelAnimationListener = new PanelAnimationListener(this);
	Runnable resetViewsTask = new ResetViewsTask(this);
	Runnable hideControlsTask = new HideControlsTask(this);
	private View.OnClickListener playClickListener = new PlayClickListener(this);
	private View.OnClickListener gestureGuideClickListener = new GestureGuideClickListener(this);
	private View.OnClickListener screenClickListener = new ScreenClickListener(this);
	private View.OnClickListener returnClickListener = new ReturnClickListener(this);
	private Runnable playingStateTask = new PlayingStateTask(this);
	private Runnable pausedStateTask = new PausedStateTask(this);
	private SeekBar.OnSeekBarChangeListener seekBarListener = new SeekBarListener(this);
	private OnFanValueListener fanValueListener = new FanValueListener(this);
	private View.OnClickListener previousClickListener = new PreviousClickListener(this);
	private View.OnClickListener nextClickListener = new NextClickListener(this);
	Runnable seekStepTask = new SeekStepTask(this);
	private Runnable updatePrevNextTask = new UpdatePrevNextTask(this);
	private EpisodeSelectListener episodeSelectListener = new EpisodeSelectHandler(this);
	private View.OnClickListener episodeClickListener = new EpisodeClickListener(this);
	Runnable episodeChangedTask = new EpisodeChangedTask(this);
	private SiteSelectListener siteSelectListener = new SiteSelectHandler(this);
	private View.OnClickListener sourceClickListener = new SourceClickListener(this);
	private DefinitionSelectListener definitionSelectListener = new DefinitionSelectHandler(this);
	private View.OnClickListener definitionClickListener = new DefinitionClickListener(this);
	private View.OnClickListener downloadClickListener = new DownloadClickListener(this);
	private View.OnClickListener projectClickListener = new ProjectClickListener(this);
	private ProjectPopupListener projectPopupListener = new ProjectPopupHandler(this);
	Runnable projectTimeoutTask = new ProjectTimeoutTask(this);
	Runnable projectDoneTask = new ProjectDoneTask(this);
	Runnable projectFailTask = new ProjectFailTask(this);
	Runnable projectStopTask = new ProjectStopTask(this);
	private ReportCallback projectRequestCallback = new ProjectRequestHandler(this);
	private Runnable videoLayoutTask = new VideoLayoutTask(this);
	Runnable loadingStartTask = new LoadingStartTask(this);
	Runnable updateSiteTask = new UpdateSiteTask(this);
	private Runnable siteChangedTask = new SiteChangedTask(this);
	private Runnable openWebPageTask = new OpenWebPageTask(this);
	Runnable definitionChangedTask = new DefinitionChangedTask(this);
	private Runnable updateSiteListTask = new UpdateSiteListTask(this);
	boolean startPending = false;
	private Runnable recreatePlayerTask = new RecreatePlayerTask(this);
	private Runnable playFinishedTask = new PlayFinishedTask(this);
	Runnable playErrorTask = new PlayErrorTask(this);
	private Runnable releaseViewsTask = new ReleaseViewsTask(this);

	/**
	 * Pins the controls: showControls, hideControls and toggleControls return at once while
	 * controlsPinned is true, and the pending auto-hide is cancelled.
	 */
	final void lockControls() {
		this.controlsPinned = true;
		this.handler.removeCallbacks(this.hideControlsTask);
	}

	/**
	 * Releases the pin and restarts the 3000 ms auto-hide countdown, so controls left up by a
	 * popup or seek step disappear afterwards.
	 */
	final void unlockControls() {
		this.controlsPinned = false;
		this.handler.removeCallbacks(this.hideControlsTask);
		this.handler.postDelayed(this.hideControlsTask, 3000L);
	}

	final void showControls() {
		if (this.controlsPinned) {
			return;
		}
		// The lock button stays reachable even while the screen is locked; the panels below do
		// not.
		this.lockButton.setVisibility(View.VISIBLE);
		if (this.screenLocked) {
			return;
		}

		// Panels animate in only from GONE, so repeated calls while they are visible just refresh
		// progress and info and push the 3000 ms hide back.
		if (this.controlPanel.getVisibility() == View.GONE) {
			this.controlPanel.setVisibility(View.VISIBLE);
			this.controlPanel.startAnimation(this.bottomInAnimation);
		}
		if (this.infoBar.getVisibility() == View.GONE) {
			this.infoBar.setVisibility(View.VISIBLE);
			this.infoBar.startAnimation(this.topInAnimation);
		}
		this.handler.post(this.updateProgressTask);
		this.handler.post(this.updateInfoTask);
		this.handler.removeCallbacks(this.hideControlsTask);
		this.handler.postDelayed(this.hideControlsTask, 3000L);
	}

	final void hideControls() {
		if (this.controlsPinned) {
			return;
		}
		this.lockButton.setVisibility(View.GONE);
		if (this.screenLocked) {
			return;
		}

		// Visibility is not changed here; both out animations report to panelAnimationListener.
		this.controlPanel.startAnimation(this.bottomOutAnimation);
		this.infoBar.startAnimation(this.topOutAnimation);
		this.handler.removeCallbacks(this.hideControlsTask);
	}

	final void toggleControls() {
		if (this.controlsPinned) {
			return;
		}
		// The lock button's visibility serves as the shown or hidden flag, because showControls
		// and hideControls set it even when the screen is locked.
		if (this.lockButton.getVisibility() == View.GONE) {
			showControls();
		} else {
			hideControls();
		}
	}

	/**
	 * Removes the first-run guide and turns tips off so it is not shown again, then sends message
	 * 0 through stopPlaybackHandler, which the tips branch of onCreate did not do, and resets the
	 * views.
	 */
	final void hideGestureGuide() {
		this.gestureGuide.setVisibility(View.GONE);
		this.mainLayout.removeView(this.gestureGuide);
		AppPrefs.setShowTips(this, false);
		stopPlaybackHandler();
		this.handler.post(this.resetViewsTask);
	}

	/**
	 * Back handling has three outcomes. A running video ad is detached and the activity exits. A
	 * playing or paused video first offers the exit ad once, and otherwise pauses and asks through
	 * dialog 0. Any other state tears down the floating ad and exits.
	 */
	final void handleBackKey() {
		if (this.videoAd != null) {
			VideoAdView adView = this.videoAd;
			this.videoAd = null;
			adView.setListener((AdListener) null);
			adView.pauseAd();
			exitActivity();
			return;
		}
		// Once the exit ad has been shown, exitAdShown makes the next back press skip this block
		// and exit directly.
		if (!this.exitAdShown && (this.playState == 2 || this.playState == 3)) {
			saveProgress();
			// Show the exit ad if one is ready
			if (!this.isVip && this.exitAdAllowed && this.floatingAd != null && this.floatingAd.showIfReady()) {
				// Message 33 is the same one the pause keys send; the panels and lock button are
				// hidden at once, without animation, while the exit ad is up.
				sendMessage37();
				this.exitAdAllowed = false;
				this.exitAdShown = true;
				if (this.bannerAd != null) {
					this.bannerAd.showAd();
				}
				this.lockButton.setVisibility(View.GONE);
				this.controlPanel.setVisibility(View.GONE);
				this.infoBar.setVisibility(View.GONE);
				this.handler.removeCallbacks(this.hideControlsTask);
				return;
			}
			// No exit ad is ready: pause the way the pause keys do and show dialog 0, built in
			// onCreateDialog with the exit_play title.
			sendMessage33();
			showControls();
			showDialog(0);
			return;
		}
		if (this.floatingAd != null) {
			AdContainer containerAd = this.floatingAd;
			this.floatingAd = null;
			containerAd.destroyAd();
		}
		exitActivity();
	}

	private void seekForwardStep() {
		if ((this.playState == 2 || this.playState == 3) && this.seekStepTarget < 0) {
			// A step is one hundredth of the current segment's duration, e.g. 6000 for a segment
			// of 600000. seekStepTask runs after 500 ms, and the controls stay shown and pinned
			// until endSeekStep.
			this.seekStep = this.segmentDuration / 100;
			this.seekStepTarget = this.segmentPosition + this.seekStep;
			this.handler.removeCallbacks(this.seekStepTask);
			this.handler.postDelayed(this.seekStepTask, 500L);
			showControls();
			lockControls();
		}
	}

	private void seekBackStep() {
		if ((this.playState == 2 || this.playState == 3) && this.seekStepTarget < 0) {
			// The minus applies before the division, with the same result: a segment of 600000
			// gives -6000, placing the target before segmentPosition.
			this.seekStep = -this.segmentDuration / 100;
			this.seekStepTarget = this.segmentPosition + this.seekStep;
			this.handler.removeCallbacks(this.seekStepTask);
			this.handler.postDelayed(this.seekStepTask, 500L);
			showControls();
			lockControls();
		}
	}

	/**
	 * Runs on rewind or fast-forward key-up. It cancels the pending step and clears both the seek
	 * preview and seekStepTarget, but unpins the controls only in states 2 and 3.
	 */
	private void endSeekStep() {
		this.handler.removeCallbacks(this.seekStepTask);
		resetSeekOffset();
		this.seekStepTarget = -1;
		if (this.playState == 2 || this.playState == 3) {
			unlockControls();
			showControls();
		}
	}

	/**
	 * hasPrevious and hasNext are computed on the calling thread; the buttons change only when the
	 * posted tasks run.
	 */
	final void refreshPlaybackState() {
		this.hasPrevious = hasPreviousSegment();
		this.hasNext = hasNextSegment();
		this.handler.post(this.updatePrevNextTask);
		this.handler.post(this.updateButtonsTask);
	}

	/**
	 * Disables both directions while a move is in flight; playNextSegment, playPreviousSegment and
	 * changeDefinition call it before switching.
	 */
	final void resetPlaybackFlags() {
		this.hasPrevious = false;
		this.hasNext = false;
		this.handler.post(this.updatePrevNextTask);
	}

	final void showEpisodeSelector() {
		if (this.videoInfo == null) {
			return;
		}
		// The popup and its list are built on first use with the episode current at that time;
		// later calls reuse them as they are.
		if (this.episodePopup == null) {
			this.episodePopup = new EpisodePopup(this, this.episodeButton);
			this.episodeList = new EpisodeList(this, this.videoInfo.episodeCount, this.videoInfo.lostEpisodes, this.episodeId);
			this.episodePopup.setEpisodeList(this.episodeList);
			this.episodePopup.setSelection(this.episodeId);
			this.episodePopup.setListener(this.episodeSelectListener);
		}
		this.episodePopup.show();
		lockControls();
	}

	final void showSiteSelector() {
		// Nothing to offer while sites are not loaded yet or the list is empty.
		if (this.siteList == null || this.siteList.series.length <= 0) {
			return;
		}
		if (this.siteSelector == null) {
			this.siteSelector = new SiteSelector(this, this.siteIcon);
			this.siteSelector.setSites(this, this.siteList.series);
			this.siteSelector.setSelection(this.siteIndex);
			this.siteSelector.setListener(this.siteSelectListener);
		}
		this.siteSelector.show();
		lockControls();
	}

	final void showDefinitionPopup() {
		if (this.definitionPopup == null) {
			// The initial selection is 0 for high definition and 1 otherwise.
			this.definitionPopup = new DefinitionPopup(this, this.definitionButton, this.highDefinition ? 0 : 1);
			this.definitionPopup.setListener(this.definitionSelectListener);
		}
		this.definitionPopup.show();
		lockControls();
	}

	final void showProjectPopup() {
		if (this.projectPopup == null) {
			this.projectPopup = new ProjectPopup(this, this.projectButton);
			this.projectPopup.setListener(this.projectPopupListener);
		} else {
			this.projectPopup.reset();
		}

		// Before the popup opens, progress is saved and pause flag 4 is set so that a segment
		// prepared meanwhile stays paused. The exit ad is turned off for the rest of the session,
		// and message 33 is sent as the pause keys do.
		saveProgress();
		addPauseFlag(4);
		this.exitAdAllowed = false;
		sendMessage33();
		hideControls();
		this.projectPopup.show();

		String model = Build.MODEL;
		// The request carries the device model and the app identity, and projectRequestCallback
		// receives the answer. projectTimeoutTask fires after 15000 ms unless it is removed first.
		ReportSender.send(
			this,
			AppConfig.appKey,
			model,
			AppConfig.versionName,
			AppConfig.clientSource,
			this.projectRequestCallback
		);

		this.handler.removeCallbacks(this.projectTimeoutTask);
		this.handler.postDelayed(this.projectTimeoutTask, 15000L);
	}

	final void toggleScreenMode() {
		// Cycles through 0, 1, 2, 0; from the initial -1 the first call gives 0.
		setScreenMode((this.screenMode + 1) % 3);
	}

	/**
	 * Builds one local file path per downloaded block from localPath, the block index and the
	 * suffix, using mp4 when the suffix is empty. E.g. localPath dir/v with 3 blocks gives
	 * dir/v0.mp4, dir/v1.mp4 and dir/v2.mp4.
	 */
	final void buildDownloadUrls() {
		if (this.downloadRecord == null || this.downloadRecord.blockNum <= 0) {
			return;
		}
		int count = this.downloadRecord.blockNum;
		this.downloadUrls = new String[count];

		// A missing or wrongly sized durations array is replaced by zeros, meaning unknown. The
		// record keeps the same array as downloadDurations, so durations filled in later are saved
		// with it.
		if (this.downloadRecord.durations == null || this.downloadRecord.durations.length != count) {
			this.downloadRecord.durations = new int[count];
		}
		this.downloadDurations = this.downloadRecord.durations;

		for (int i = 0; i < count; i++) {
			String ext = TextUtils.isEmpty(this.downloadRecord.suffix) ? "mp4" : this.downloadRecord.suffix;
			this.downloadUrls[i] = String.format("%s%d.%s", this.downloadRecord.localPath, Integer.valueOf(i), ext);
		}
	}

	/**
	 * Clears any queued message 0, 16 or 17 and sends message 0. sendPlaySegmentMessage and
	 * sendShowMessage clear the same three, so only the latest of them is ever pending. Without
	 * playerHandler only startPending is set.
	 */
	final void stopPlaybackHandler() {
		if (this.playerHandler == null) {
			this.startPending = true;
			return;
		}
		this.playerHandler.removeMessages(0);
		this.playerHandler.removeMessages(16);
		this.playerHandler.removeMessages(17);
		this.playerHandler.sendEmptyMessage(0);
	}

	/**
	 * Each sendMessageN helper drops an already queued message of the same number before sending,
	 * so rapid repeats collapse to one; all of them do nothing once playerHandler is null.
	 */
	final void sendMessage19() {
		if (this.playerHandler == null) {
			return;
		}
		this.playerHandler.removeMessages(19);
		this.playerHandler.sendEmptyMessage(19);
	}

	/**
	 * Messages 20 and 21 cancel each other, so only the latest of the previous-track and
	 * next-track keys stays pending.
	 */
	final void sendMessage20() {
		if (this.playerHandler == null) {
			return;
		}
		this.playerHandler.removeMessages(20);
		this.playerHandler.removeMessages(21);
		this.playerHandler.sendEmptyMessage(20);
	}

	final void sendMessage21() {
		if (this.playerHandler == null) {
			return;
		}
		this.playerHandler.removeMessages(20);
		this.playerHandler.removeMessages(21);
		this.playerHandler.sendEmptyMessage(21);
	}

	final void sendMessage25() {
		if (this.playerHandler == null) {
			return;
		}
		this.playerHandler.removeMessages(25);
		this.playerHandler.sendEmptyMessage(25);
	}

	final void sendMessage37() {
		if (this.playerHandler == null) {
			return;
		}
		this.playerHandler.removeMessages(37);
		this.playerHandler.sendEmptyMessage(37);
	}

	final void sendMessage32() {
		if (this.playerHandler == null) {
			return;
		}
		this.playerHandler.removeMessages(32);
		this.playerHandler.sendEmptyMessage(32);
	}

	final void sendMessage33() {
		if (this.playerHandler == null) {
			return;
		}
		this.playerHandler.removeMessages(33);
		this.playerHandler.sendEmptyMessage(33);
	}

	/**
	 * Matches siteType ignoring case. A null group or name gives -1, but a name with no match
	 * gives 0, so callers fall back to the first site. E.g. "ABC" against the types "x" and "abc"
	 * gives 1.
	 */
	private static int findSiteIndex(SeriesGroup series, String siteName) {
		if (series == null || siteName == null) {
			return -1;
		}
		for (int i = 0; i < series.series.length; i++) {
			if (siteName.equalsIgnoreCase(series.series[i].siteType)) {
				return i;
			}
		}
		return 0;
	}

	/**
	 * Only bitmap drawables can be faded; any other drawable gives null. The alpha is clamped to
	 * 0..255 and the bitmap is redrawn through a Paint into a new ARGB_8888 bitmap, leaving the
	 * source bitmap untouched; 127 gives roughly half opacity.
	 */
	private static Drawable withAlpha(Resources resources, Drawable source, int alpha) {
		if (source == null || !(source instanceof BitmapDrawable)) {
			return null;
		}

		int clampedAlpha = alpha < 0 ? 0 : alpha;
		if (clampedAlpha > 255) {
			clampedAlpha = 255;
		}

		Paint paint = new Paint();
		paint.setAlpha(clampedAlpha);

		Bitmap bitmap = ((BitmapDrawable) source).getBitmap();
		Bitmap buffer = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);

		Canvas canvas = new Canvas(buffer);
		canvas.drawBitmap(bitmap, 0.0F, 0.0F, paint);

		return new BitmapDrawable(resources, buffer);
	}

	/**
	 * StateListDrawable uses the first state set that matches, so the pressed image is tested
	 * before the disabled one, and the empty set added last is the default. The disabled image is
	 * the normal one at alpha 127, or null when the normal image is not a bitmap.
	 */
	private static StateListDrawable createStateDrawable(Context context, int normalId, int pressedId) {
		Resources resources = context.getResources();
		StateListDrawable stateListDrawable = new StateListDrawable();
		Drawable normalDrawable = resources.getDrawable(normalId);
		Drawable disabledDrawable = withAlpha(resources, normalDrawable, 127);
		Drawable pressedDrawable = resources.getDrawable(pressedId);
		stateListDrawable.addState(new int[]{16842919}, pressedDrawable);
		stateListDrawable.addState(new int[]{-16842910}, disabledDrawable);
		stateListDrawable.addState(new int[0], normalDrawable);
		return stateListDrawable;
	}

	/**
	 * A null record or status 3 reads as failed, and status 0 as paused. Otherwise progress is
	 * computed in hundredths of a percent (0..10000), with status 2 counted as complete, and
	 * passed on as whole and fractional parts.
	 */
	final String getDownloadStatusText(DownloadRecord record) {
		if (record == null || record.status == 3) {
			return getString(com.sysato.phone.R.string.download_failed);
		}
		if (record.status == 0) {
			return getString(com.sysato.phone.R.string.download_pause);
		}

		int progress;
		if (record.status == 2) {
			progress = 10000;
		} else if (record.totalSize == 0) {
			progress = 0;
		} else if (record.totalSize < 0) {
			// With an unknown total size, progress comes from finished blocks, e.g. finishBlock 4
			// of 10 blocks gives (4 + 1) * 10000 / 10 = 5000, passed as 50 and 0.
			progress = ((record.finishBlock + 1) * 10000) / record.blockNum;
		} else {
			// Long arithmetic keeps downloadedSize * 10000 from overflowing an int, which it does
			// above 214748. E.g. a total of 5000000 with 1234567 downloaded gives progress 2469,
			// shown as 24.69%.
			progress = (int) (record.totalDownloadedSize * 10000L / record.totalSize);
		}

		return getString(
			com.sysato.phone.R.string.download_percent,
			Integer.valueOf(progress / 100),
			Integer.valueOf(progress % 100)
		);
	}

	final void setVolume(float volume) {
		setVolume(volume, true);
	}

	/**
	 * The audio manager, the maximum volume and the original volume are read on the first call,
	 * before that call changes anything. originalVolume is therefore the level found on entry,
	 * which onPause restores with updatePrefs false so the saved preference is kept.
	 */
	private void setVolume(float volume, boolean updatePrefs) {
		if (this.volumeAudioManager == null) {
			this.volumeAudioManager = (AudioManager) getSystemService("audio");
			this.maxVolume = this.volumeAudioManager.getStreamMaxVolume(3);
			this.originalVolume = this.volumeAudioManager.getStreamVolume(3);
		}

		// The float is kept as is, but the stream gets it truncated after clamping to
		// 0..maxVolume, e.g. 5.7 sets stream volume 5.
		this.volume = volume;
		if (this.volume > this.maxVolume) {
			this.volume = this.maxVolume;
		} else if (this.volume < 0.0F) {
			this.volume = 0.0F;
		}

		this.volumeAudioManager.setStreamVolume(3, (int) this.volume, 0);
		if (updatePrefs) {
			AppPrefs.setLastVolume(this, this.volume);
		}
	}

	/**
	 * Replaces any queued message 0, 16 or 17 with message 16, carrying a site index in arg1 and
	 * an optional script result in obj.
	 */
	final void sendPlaySegmentMessage(int segmentIndex, ScriptResult scriptResult) {
		if (this.playerHandler == null) {
			return;
		}
		this.playerHandler.removeMessages(0);
		this.playerHandler.removeMessages(16);
		this.playerHandler.removeMessages(17);
		Message message = this.playerHandler.obtainMessage(16);
		message.arg1 = segmentIndex;
		message.obj = scriptResult;
		this.playerHandler.sendMessage(message);
	}

	private void openExternalSite(ParcelSeries site) {
		// Only sites with playMode 4 are handled: the web address is stored for openWebPageTask
		// and the source is demoted in VideoSources.
		if (site == null || site.playMode != 4) {
			return;
		}

		this.webUrl = site.webAddress;
		this.handler.post(this.openWebPageTask);
		VideoSources.demoteSource(this, site.siteType);
	}

	/**
	 * Decides the value passed to startPlayback, where true selects player type 1. With decoder
	 * settings 0 and 1 and hardware decoding, true only for multi-segment lists; without hardware
	 * decoding, true for byte ranges or a non-empty extension other than mp4. Settings 2 and 3
	 * give false only for a single URL with mp4 or no extension, and any other setting gives true.
	 */
	private boolean useSoftwarePlayer(ScriptResult result) {
		switch (PlayerSettings.getDecoder()) {
			case 0:
			case 1: {
				boolean hasBitrateRanges = this.ranges != null && this.ranges.length > 0;
				boolean hardwareMode = PlayerSettings.isHardwareDecoder();
				String containerExt = result != null ? result.extension : null;
				if (hardwareMode) {
					return this.urls != null && this.urls.length > 1;
				}
				return hasBitrateRanges || (!"mp4".equals(containerExt) && !TextUtils.isEmpty(containerExt));
			}
			case 2:
			case 3: {
				String containerExt = result != null ? result.extension : null;
				return !(this.urls != null && this.urls.length == 1
						&& ("mp4".equals(containerExt) || TextUtils.isEmpty(containerExt)));
			}
			default:
				return true;
		}
	}

	final void resetSeekOffset() {
		// -1 means no preview is shown; the posted task redraws the seek info.
		this.seekPreviewPosition = -1;
		this.handler.post(this.updateSeekInfoTask);
	}

	/**
	 * Sends message 48 while playerHandler still exists, then finishes. onDestroy calls this as
	 * well, so it can run twice.
	 */
	final void exitActivity() {
		if (this.playerHandler != null) {
			this.playerHandler.sendEmptyMessage(48);
		}
		finish();
	}

	final void loadVideoSource() {
		this.playState = -1;

		// A history entry supplies the episode and position. Without one, playback starts at zero
		// on the downloaded source, the site type passed in, or the top-ranked source.
		DownloadTaskRecord historyRecord = VideoDao.findHistory(this.videoId, this.episodeId);
		if (historyRecord == null) {
			this.downloadRecord = DownloadManager.findDownload(this.videoId, this.episodeId);
			if (this.downloadRecord != null) {
				this.siteType = this.downloadRecord.source;
			} else if (this.siteType == null) {
				this.siteType = VideoSources.getTopSource(this);
			}
			this.segmentPosition = 0;
			this.segmentOffset = 0;
			this.segmentIndex = 0;
		} else {
			this.episodeId = historyRecord.episodeIndex;
			this.downloadRecord = DownloadManager.findDownload(this.videoId, this.episodeId);
			if (this.downloadRecord != null) {
				this.siteType = this.downloadRecord.source;
			} else if (this.siteType == null) {
				this.siteType = historyRecord.sourceType;
			}

			// A negative saved position is treated as a fresh start.
			if (historyRecord.lastPosition < 0) {
				historyRecord.lastPosition = 0;
				historyRecord.lastSubPosition = 0;
				historyRecord.lastPathIndex = 0;
			}

			// Saved segment data only fits the source it came from. On another source the
			// whole-episode position goes into segmentPosition with index 0, and startPlayback's
			// skip loop walks it into the right segment. E.g. on the same source, lastPosition
			// 700000, lastSubPosition 100000 and lastPathIndex 2 restore offset 600000, position
			// 100000 and index 2.
			if (this.siteType != null && !this.siteType.equals(historyRecord.sourceType)) {
				this.segmentOffset = 0;
				this.segmentPosition = historyRecord.lastPosition;
				this.segmentIndex = 0;
			} else {
				this.segmentOffset = historyRecord.lastPosition - historyRecord.lastSubPosition;
				this.segmentPosition = historyRecord.lastSubPosition;
				this.segmentIndex = historyRecord.lastPathIndex;
			}
		}

		// A local download starts at once from its block files with siteIndex -1; video info and
		// sites are still loaded afterwards for the title and the site display.
		if (this.downloadRecord != null) {
			this.siteType = this.downloadRecord.source;
			buildDownloadUrls();
			this.handler.post(this.updateTitleTask);
			this.handler.post(this.updateSiteTask);

			this.playingDownload = true;
			playSegment(-1, null);
		}

		loadVideoInfo();
	}

	final void loadVideoInfo() {
		this.videoInfo = ItemCacheManager.getCached(this.videoId);

		// On a cache miss a bind task is started and this returns; the loading message is skipped
		// while a download is already playing.
		if (this.videoInfo == null) {
			if (!this.playingDownload) {
				showMessage(com.sysato.phone.R.string.loading_video_data);
			}
			TaskFactory.createVideoBindTask(this, this.videoId);
			return;
		}

		// Without an episode id, a video with episodes uses the first listed episode id, or 0 when
		// no episode array exists.
		if (this.episodeId < 0 && this.videoInfo.episodeCount > 0) {
			int episodeId = 0;
			if (this.videoInfo.episodes != null) {
				episodeId = this.videoInfo.episodes[0].id;
			}
			this.episodeId = episodeId;
		}

		VideoDao.addPlayedEpisode(this.videoId, this.episodeId);
		VideoDao.clearUpdateMark(this.videoId);

		this.handler.post(this.updateTitleTask);

		loadSiteList();
	}

	final void loadSiteList() {
		if (this.videoInfo == null) {
			return;
		}

		// On a cache miss a site task is started and nothing plays yet.
		this.siteList = SiteResultCache.getCachedSite(this.videoId, this.episodeId, false);

		if (this.siteList == null) {
			SiteResultCache.startSiteTask(this, this.videoInfo, this.episodeId, false);
			if (!this.playingDownload) {
				showMessage(com.sysato.phone.R.string.loading_video_data);
			}
			return;
		}

		// -1 only when siteType is null; an unknown siteType gives 0.
		int matchedIndex = findSiteIndex(this.siteList, this.siteType);

		// A playing download only syncs the site display to the matched site; it is not restarted.
		if (this.playingDownload) {
			if (matchedIndex >= 0) {
				this.initialSiteIndex = matchedIndex;
				this.siteIndex = matchedIndex;
				this.handler.post(this.updateSiteTask);
				this.handler.post(this.updateSiteListTask);
			}
			return;
		}

		// Streaming starts on the matched site, and siteType is rewritten from the list, so a
		// value differing only in case becomes the list's own.
		int startIndex = matchedIndex >= 0 ? matchedIndex : 0;
		this.siteType = this.siteList.series[startIndex].siteType;
		this.initialSiteIndex = startIndex;
		this.handler.post(this.updateSiteTask);
		this.handler.post(this.updateSiteListTask);
		playSegment(startIndex, null);
	}

	/**
	 * Sets whether the controller may concatenate segments. It stays enabled only with hardware
	 * decoding, more than one URL, no pending URL, no byte ranges and, for downloads, a finished
	 * download. A null URL list leaves it enabled.
	 */
	private void updateAudioOutput() {
		if (!PlayerSettings.isHardwareDecoder()) {
			this.player.setConcatDisabled(true);
			return;
		}
		this.player.setConcatDisabled(false);
		if (this.urls == null) {
			return;
		}
		if (this.urls.length == 1) {
			this.player.setConcatDisabled(true);
			return;
		}

		// Segment URLs the script has not resolved yet are marked as pending
		for (String url : this.urls) {
			if ("{{PENDING}}".equals(url)) {
				this.player.setConcatDisabled(true);
				return;
			}
		}

		if (this.urls.length > 1 && this.playingDownload && !this.downloadRecord.isFinished()) {
			this.player.setConcatDisabled(true);
		}
		if (this.ranges != null) {
			this.player.setConcatDisabled(true);
		}
	}

	final void applyPlaybackSettings() {
		// The current list and position go to both setPlayerTypeAndSources and setDataSource
		// before previous and next are recomputed.
		this.player.setPlayerTypeAndSources(this.playerType, this.urls, this.durations, this.segmentIndex, this.segmentPosition);
		this.player.setDataSource(this.urls, this.durations, this.segmentIndex, this.segmentPosition, this.headers, this.ranges);
		this.refreshPlaybackState();
	}

	final void switchToNextSegment() {
		// Replays the current segment at the saved position, and counts the attempt toward
		// fallbackCheck's limit of 3.
		this.retryCount++;
		this.player.playIndex(this.segmentIndex, this.segmentPosition);
	}

	final void stopPlayer() {
		this.player.ensureNextPrepared();
	}

	private boolean hasNextSegment() {
		// Inside a multi-segment list, a next segment counts only once the current duration is
		// known; after the last segment, a later episode counts.
		if (this.player.hasNext()) {
			return this.segmentDuration > 0;
		}
		if (this.videoInfo == null) {
			return false;
		}
		if (findNextEpisode() >= 0) {
			return true;
		}
		return false;
	}

	private boolean hasPreviousSegment() {
		if (this.player.hasPrevious()) {
			return this.segmentDuration > 0;
		}
		if (this.videoInfo == null) {
			return false;
		}
		if (findPreviousEpisode() >= 0) {
			return true;
		}
		return false;
	}

	/**
	 * Only categories 1 and 2 step through episodes. With an episode array, the neighbour is the
	 * next entry. Otherwise ids are consecutive and ids in lostEpisodes are skipped; that list is
	 * walked in order and must be ascending. E.g. id 3 with lost 4, 5 and 8 gives 6.
	 */
	private int findNextEpisode() {
		if (this.videoInfo == null || (this.videoInfo.category != 1 && this.videoInfo.category != 2)) {
			return -1;
		}
		if (this.videoInfo.episodes != null) {
			// A result of -1 from indexOfEpisode becomes 0 here and is rejected by index > 0.
			int index = VideoUtils.indexOfEpisode(this.videoInfo, this.episodeId) + 1;
			return index > 0 && index < this.videoInfo.episodes.length ? this.videoInfo.episodes[index].id : -1;
		}
		// Without an array, the last id is episodeCount - 1.
		if (this.episodeId >= this.videoInfo.episodeCount - 1) {
			return -1;
		}

		int next = this.episodeId + 1;
		int[] episodeList = this.videoInfo.lostEpisodes;
		if (episodeList == null) {
			return next;
		}

		for (int id : episodeList) {
			if (next < id) {
				return next;
			}
			if (next == id) {
				next++;
			}
		}
		return next;
	}

	/**
	 * Mirror of findNextEpisode that walks lostEpisodes from the end. E.g. id 6 with lost 4, 5 and
	 * 8 gives 3, since both 5 and 4 are skipped.
	 */
	private int findPreviousEpisode() {
		if (this.videoInfo == null || (this.videoInfo.category != 1 && this.videoInfo.category != 2)) {
			return -1;
		}
		if (this.videoInfo.episodes != null) {
			// A result of -1 from indexOfEpisode becomes -2 here and yields -1.
			int index = VideoUtils.indexOfEpisode(this.videoInfo, this.episodeId) - 1;
			return index >= 0 ? this.videoInfo.episodes[index].id : -1;
		}
		if (this.episodeId <= 0) {
			return -1;
		}

		int prev = this.episodeId - 1;
		int[] episodeList = this.videoInfo.lostEpisodes;
		if (episodeList == null) {
			return prev;
		}

		for (int i = episodeList.length - 1; i >= 0; i--) {
			if (prev > episodeList[i]) {
				return prev;
			}
			if (prev == episodeList[i]) {
				prev--;
			}
		}
		return prev;
	}

	final void onSegmentPrepared() {
		boolean updated = false;
		onBufferingStart();

		// The duration the player reports replaces the list entry. During download playback this
		// array is the record's, so a change is saved with updateDownloadInfo.
		int duration = this.player.getDuration();
		if (duration > 0) {
			this.segmentDuration = duration;
			if (this.durations != null && this.durations.length > 0 && this.segmentIndex < this.durations.length) {
				if (this.durations[this.segmentIndex] != duration) {
					updated = true;
				}
				this.durations[this.segmentIndex] = duration;
			}

			refreshPlaybackState();
			// Finishes the subtraction that switchSegment deferred: the skipped segment's duration
			// is known now and is removed from the offset.
			if (this.pendingDurationIndex >= 0 && this.pendingDurationIndex == this.segmentIndex) {
				this.segmentOffset -= duration;
				this.pendingDurationIndex = -1;
			}
			if (this.playingDownload && this.downloadRecord != null && updated) {
				VideoDao.updateDownloadInfo(this.downloadRecord);
			}
		}

		// Message 49 is queued whenever the state becomes 2, and removed by pausePlayback and
		// cancelPendingTasks.
		this.playState = 2;
		this.playerHandler.removeMessages(49);
		this.playerHandler.sendEmptyMessage(49);

		this.handler.post(this.playingStateTask);

		if (hasPauseFlags() || this.adShowing) {
			// A prepared segment does not run while a pause flag is set or an ad is up.
			pausePlayback();
		}

		this.handler.post(this.updateProgressTask);

		// A pin left over from a seek step or from loading is released, unless an ad holds the
		// screen.
		if (!this.adShowing && this.controlsPinned) {
			unlockControls();
		}

		// The source is promoted at most once per activity, on the first prepared segment.
		if (this.siteType != null && !this.sourcePromoted) {
			VideoSources.promoteSource(this, this.siteType);
			this.sourcePromoted = true;
		}
	}

	final void onSyncBuffer() {
		playNextSegment();
	}

	/**
	 * Recovery order: replay the current segment up to 3 times, then try the other sites in turn,
	 * then post playErrorTask. playSegment resets the retry count, so each site gets 3 replays.
	 * E.g. with 3 sites and initialSiteIndex 1, failures move from 1 to 2 and from 2 to 0; from 0
	 * the next site is 1, so the error is shown.
	 */
	final void fallbackCheck() {
		if (this.urls != null && this.retryCount < 3) {
			switchToNextSegment();
			return;
		}

		if (this.initialSiteIndex >= 0 && this.siteList != null) {
			int nextSite = (this.siteIndex + 1) % this.siteList.series.length;
			if (nextSite != this.initialSiteIndex) {
				playSegment(nextSite, null);
				return;
			}
		}

		this.handler.post(this.playErrorTask);
	}

	final void resumePlayback() {
		// Acts only from 2 or 3, always ends in state 2, and queues message 49 again.
		if (this.playState == 2 || this.playState == 3) {
			this.player.start();
			this.playState = 2;
			this.playerHandler.removeMessages(49);
			this.playerHandler.sendEmptyMessage(49);
			this.handler.post(this.playingStateTask);
		}
	}

	final void pausePlayback() {
		if (this.playState == 2 || this.playState == 3) {
			this.player.pause();
			// The player's position is captured so a following saveProgress stores where playback
			// stopped.
			this.segmentPosition = this.player.getCurrentPosition();
			this.playState = 3;
			this.playerHandler.removeMessages(49);
			this.handler.post(this.pausedStateTask);
			this.handler.post(this.updateProgressTask);
		}
	}

	final void stopPlayback() {
		// Releases the player only from states above 0; states -1 and 0 leave it untouched.
		if (this.playState > 0) {
			this.playState = 0;
			this.player.release();
		}
	}

	/**
	 * Stores segmentOffset + segmentPosition together with segmentIndex and segmentPosition, the
	 * values loadVideoSource reads back. Names come from the selected site when video info and a
	 * valid siteIndex exist, otherwise from the download record; with neither, nothing is written.
	 */
	final void saveProgress() {
		SeriesGroup selectedGroup = this.siteList;
		int index = this.siteIndex;
		if (this.videoInfo != null && selectedGroup != null && index >= 0 && selectedGroup.series != null && index < selectedGroup.series.length) {
			String episodeName = VideoUtils.getEpisodeName(this, this.videoInfo, this.episodeId);
			VideoDao.saveHistory(this.videoInfo.videoType, this.videoId, this.episodeId, this.videoInfo.imageUrl, this.videoInfo.title, episodeName,
					this.siteType, selectedGroup.series[index].displayName, this.segmentOffset + this.segmentPosition,
					this.segmentIndex, this.segmentPosition);
			return;
		}

		DownloadRecord record = this.downloadRecord;
		if (record == null) {
			return;
		}

		VideoDao.saveHistory(record.videoType, this.videoId, this.episodeId, record.imageUrl, record.title,
				record.episodeTitle, this.siteType, record.siteName, this.segmentOffset + this.segmentPosition,
				this.segmentIndex, this.segmentPosition);
	}

	/**
	 * Stops playback and releases the script result, then quits the calling thread's looper and
	 * drops playerHandler. From then on every send helper returns without doing anything.
	 */
	final void releaseResources() {
		this.exitAdAllowed = false;
		this.handler.post(this.releaseViewsTask);
		stopPlayback();
		ScriptUtils.release(this.scriptResult);
		this.scriptLoading = false;
		this.scriptResult = null;
		Looper looper = Looper.myLooper();
		if (looper != null) {
			looper.quit();
		}
		this.playerHandler = null;
	}

	final boolean hasPauseFlags() {
		return this.pauseFlags != 0;
	}

	final void setBrightness(float brightness) {
		setBrightness(brightness, true);
	}

	/**
	 * Window brightness is clamped to 0.01..1.0. The system value read on the first call is
	 * scaled from 0..255; a missing setting gives -1 / 255, which the clamp raises to 0.01 when
	 * onPause restores it.
	 */
	private void setBrightness(float brightness, boolean updatePrefs) {
		if (this.windowParams == null) {
			this.windowParams = getWindow().getAttributes();
			this.originalBrightness = Settings.System.getInt(getContentResolver(), "screen_brightness", -1) / 255.0F;
		}

		this.brightness = brightness;
		if (this.brightness >= 1.0F) {
			this.brightness = 1.0F;
		} else if (this.brightness <= 0.01F) {
			this.brightness = 0.01F;
		}

		this.windowParams.screenBrightness = this.brightness;
		getWindow().setAttributes(this.windowParams);
		if (updatePrefs) {
			AppPrefs.setLastBrightness(this, this.brightness);
		}
	}

	/**
	 * The argument indexes siteList.series and becomes siteIndex; -1 is used for local downloads.
	 * Only states -1, 0 and 1 accept a new start, and streaming needs both video info and sites.
	 */
	final void playSegment(int segmentIndex, ScriptResult preResult) {
		boolean prepare;

		if (this.playState != -1 && this.playState != 0 && this.playState != 1) {
			return;
		}

		if (this.downloadRecord == null && (this.videoInfo == null || this.siteList == null)) {
			return;
		}

		this.siteIndex = segmentIndex;
		if (this.siteList != null && this.siteList.series != null && segmentIndex >= 0) {
			this.siteType = this.siteList.series[segmentIndex].siteType;
		}
		this.handler.post(this.siteChangedTask);
		this.handler.post(this.updateSiteTask);

		// A local download uses the block paths and their shared durations, with no headers or
		// ranges, and looping off.
		if (this.playingDownload) {
			this.urls = this.downloadUrls;
			this.durations = this.downloadDurations;
			this.headers = null;
			this.ranges = null;
			setPlayerSource(null);
			updateAudioOutput();
			prepare = useSoftwarePlayerForDownload(this.downloadRecord);
		} else {
			ParcelSeries selectedSite = this.siteList.series[segmentIndex];
			// For non-VIP users, a site with playMode 4 opens its web page instead of playing.
			if (!this.isVip && selectedSite.playMode == 4) {
				openExternalSite(selectedSite);
				return;
			}

			// A script parse already in flight blocks a second start. The flag is cleared by
			// releaseResources, changeDefinition and the episode switches.
			if (this.scriptLoading) {
				return;
			}

			// Without resolved URLs, a script parse is started with the ids in the bundle and urls
			// cleared; this call then ends without starting playback.
			if (preResult == null || preResult.urls == null) {
				this.scriptLoading = true;
				Bundle bundle = new Bundle();
				bundle.putInt("video_id", this.videoId);
				bundle.putInt("episode_id", this.episodeId);
				bundle.putInt("site_index", this.siteIndex);
				bundle.putBoolean("definition", this.highDefinition);

				showMessage(com.sysato.phone.R.string.loading_video_data);
				ScriptUtils.parse(selectedSite.scriptUrl, this.highDefinition, this.scriptCallback, bundle);
				this.urls = null;
				return;
			}

			this.urls = preResult.urls;
			this.durations = preResult.durations;
			// Headers arrive as a flat name, value array; each value gets a leading space, and an
			// unpaired trailing name is dropped. E.g. five entries give two headers.
			if (preResult.headers != null) {
				this.headers = new HashMap<String, String>();
				int length = preResult.headers.length;
				for (int i = 0; i + 1 < length; i += 2) {
					this.headers.put(preResult.headers[i], " " + preResult.headers[i + 1]);
				}
			} else {
				this.headers = null;
			}
			if (preResult.ranges != null) {
				this.ranges = preResult.ranges;
			} else {
				this.ranges = null;
			}
			prepare = useSoftwarePlayer(preResult);
			setPlayerSource(this.siteType);
			updateAudioOutput();
		}

		this.handler.post(this.loadingStartTask);
		this.handler.post(this.updateButtonsTask);
		// Starting a new source clears the user pause flag 1 and the retry count.
		clearPauseFlag(1);
		this.retryCount = 0;
		startPlayback(prepare);
	}

	final void closePopupAd(boolean reload) {
		// With reload false the popup is always removed. With reload true it is removed only if it
		// had been shown, and a fresh one is then created; a popup that was never shown is kept
		// for the next pause.
		if ((this.popupAdShown || !reload) && this.popupAd != null) {
			this.popupAd.pauseAd();
			this.mainLayout.removeView(this.popupAd);
			this.popupAd = null;
		}
		this.popupAdShown = false;
		if (reload && this.popupAd == null) {
			showPopupAd();
		}
	}

	/**
	 * Same decision as useSoftwarePlayer, but based on the download record. With hardware
	 * decoding, type 1 needs several blocks and a finished download, and byte ranges play no part.
	 */
	private boolean useSoftwarePlayerForDownload(DownloadRecord record) {
		switch (PlayerSettings.getDecoder()) {
			case 0:
			case 1: {
				boolean hardwareMode = PlayerSettings.isHardwareDecoder();
				String containerExt;
				boolean complete;
				if (record != null) {
					containerExt = record.suffix;
					complete = record.isFinished();
				} else {
					containerExt = null;
					complete = false;
				}
				if (hardwareMode) {
					return this.urls != null && this.urls.length > 1 && complete;
				}
				return !"mp4".equals(containerExt) && !TextUtils.isEmpty(containerExt);
			}
			case 2:
			case 3: {
				String containerExt = record != null ? record.suffix : null;
				return !(this.urls != null && this.urls.length == 1
						&& ("mp4".equals(containerExt) || TextUtils.isEmpty(containerExt)));
			}
			default:
				return true;
		}
	}

	/**
	 * Creates a video ad only when ads are enabled and none is running. If it has a view, the
	 * banner is disabled and the ad is added with its listener. Otherwise adShowing is cleared,
	 * message 0 is sent, the ad state is reset and the banner and popup ads are shown.
	 */
	final void showAdForSite(String segmentName) {
		if (this.isVip || this.videoAd != null) {
			return;
		}

		if (AppConfig.adEnabled) {
			this.videoAd = new VideoAdView(this, this.videoId, segmentName);
		}
		if (this.videoAd != null && this.videoAd.hasAdView()) {
			this.videoAd.setSlotId("player");
			if (this.bannerAd != null) {
				this.bannerDisabled = true;
				this.bannerAd.setDisabled(true);
			}
			this.mainLayout.addView(this.videoAd);
			this.videoAd.setListener(new VideoAdListener(this));
			return;
		}

		this.adShowing = false;
		stopPlaybackHandler();
		resetAdState();
		showBannerAd();
		showPopupAd();
	}

	final void changeDefinition(boolean definition) {
		if (definition == this.highDefinition) {
			return;
		}
		this.highDefinition = definition;
		PlayerSettings.setDefinition(this.highDefinition ? 1 : 0);

		// The new definition is stored even for downloads, which keep playing unchanged.
		if (this.siteList == null || this.siteList.series == null || this.playingDownload) {
			return;
		}

		saveProgress();
		sendMessage37();

		ScriptUtils.release(this.scriptResult);
		this.scriptLoading = false;
		this.scriptResult = null;
		this.initialSiteIndex = -1;
		// The whole-episode position is folded into segmentPosition with index 0, so
		// startPlayback's skip loop re-enters the new URL list, whose segment boundaries can
		// differ. E.g. offset 600000 and position 50000 become position 650000. initialSiteIndex
		// -1 turns off site cycling in fallbackCheck.
		this.segmentPosition += this.segmentOffset;
		this.segmentOffset = 0;
		this.segmentDuration = 0;
		this.segmentIndex = 0;
		this.urls = null;
		this.durations = null;
		this.headers = null;
		this.ranges = null;

		this.handler.post(this.updateProgressTask);
		this.handler.post(this.updateButtonsTask);
		resetPlaybackFlags();
		sendPlaySegmentMessage(this.siteIndex, null);
		this.handler.post(this.definitionChangedTask);
		this.handler.post(this.resetViewsTask);
	}

	private void showDisplayPlaceholder(int width, int height) {
		// Resizes the surface container, centred within mainLayout.
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height, Gravity.CENTER);
		this.surfaceContainer.setLayoutParams(params);
	}

	private void showLoadingText(String message) {
		// messageId -1 marks a text message rather than a resource id; nothing is shown while an
		// ad holds the screen.
		this.messageId = -1;
		this.messageText = message;
		if (!this.adShowing) {
			this.handler.post(this.showLoadingTask);
		}
	}

	/**
	 * Replaces any queued message 0, 16 or 17 with message 17; arg1 is 1 when the loading view
	 * should be shown.
	 */
	final void sendShowMessage(boolean showLoading) {
		if (this.playerHandler == null) {
			return;
		}

		this.playerHandler.removeMessages(0);
		this.playerHandler.removeMessages(16);
		this.playerHandler.removeMessages(17);

		Message message = this.playerHandler.obtainMessage(17);
		message.arg1 = showLoading ? 1 : 0;
		this.playerHandler.sendMessage(message);
	}

	final void updateSeekPosition(int segmentIndex, int position) {
		if (this.playerHandler == null) {
			return;
		}

		// The target segment and position are stored before message 18 is queued.
		this.segmentIndex = segmentIndex;
		this.segmentPosition = position;
		this.playerHandler.removeMessages(18);
		this.playerHandler.sendEmptyMessage(18);
	}

	/**
	 * Looping is enabled only when the source equals one specific string; any other source, null
	 * included, turns it off.
	 */
	private void setPlayerSource(String source) {
		if (TextUtils.isEmpty(source)) {
			this.player.setLooping(false);
		}
		boolean shouldLoop = "pptv".equals(source);
		this.player.setLooping(shouldLoop);
	}

	private void startPlayback(boolean useSoftware) {
		if (this.adShowing) {
			return;
		}

		if (this.playingDownload) {
			if (this.downloadRecord == null) {
				fallbackCheck();
				return;
			}

			// A download waits and shows its progress while the needed block is not finished, or
			// while concatenation would be used before the whole download is done.
			if (this.segmentIndex > this.downloadRecord.finishBlock
					|| this.player.shouldUseConcat(useSoftware, this.downloadUrls) && this.downloadRecord != null
					&& !this.downloadRecord.isFinished()) {
				showMessage(com.sysato.phone.R.string.downloading);
				this.handler.post(this.downloadProgressTask);
				if (!this.adShowing && this.controlsPinned) {
					unlockControls();
				}
				return;
			}
		} else {
			// An out-of-range site index goes straight to fallbackCheck.
			if (this.siteList == null || this.siteList.series == null || this.siteIndex < 0 || this.siteIndex >= this.siteList.series.length) {
				fallbackCheck();
				return;
			}

			ParcelSeries selectedSite = this.siteList.series[this.siteIndex];
			String siteName = selectedSite.displayName == null ? selectedSite.siteType : selectedSite.displayName;
			String siteUrl = TextUtils.isEmpty(selectedSite.webAddress) ? selectedSite.siteUrl : selectedSite.webAddress;
			// The loading text names the site and its web address or site URL; high definition
			// adds a tip line.
			String loadingText = String.format(getString(com.sysato.phone.R.string.loading_connect), siteName, siteUrl);
			if (this.highDefinition) {
				loadingText = loadingText + "\n" + getString(com.sysato.phone.R.string.definition_tip);
			}
			showLoadingText(loadingText);
		}

		this.handler.post(this.loadingStartTask);

		// An empty URL list counts as a failure.
		if (this.urls == null || this.urls.length <= 0) {
			fallbackCheck();
			return;
		}

		this.playState = 1;
		if (this.segmentIndex < 0 || this.segmentIndex >= this.urls.length) {
			this.segmentIndex = 0;
		}

		// Skip the segments that lie entirely before the resume position
		while (this.segmentIndex < this.urls.length - 1 && this.durations[this.segmentIndex] > 0
				&& this.segmentPosition >= this.durations[this.segmentIndex]) {
			// E.g. durations 300000, 300000 and 200000 at index 0 with position 450000 leave index
			// 1, offset 300000 and position 150000. The loop never moves past the last segment and
			// stops at an unknown duration.
			this.segmentOffset += this.durations[this.segmentIndex];
			this.segmentPosition -= this.durations[this.segmentIndex];
			this.segmentIndex++;
		}

		this.handler.post(this.updateProgressTask);

		this.segmentDuration = this.durations[this.segmentIndex];

		int newPlayerType = useSoftware ? 1 : 0;
		// Switching between types 0 and 1 after the first start posts recreatePlayerTask; the
		// first start, or an unchanged type, goes straight to setDataSource.
		if (this.playerType != -1 && this.playerType != newPlayerType) {
			this.playerType = newPlayerType;
			this.handler.post(this.recreatePlayerTask);
		} else {
			this.playerType = newPlayerType;
			this.player.setPlayerType(newPlayerType);
			this.player.setDataSource(this.urls, this.durations, this.segmentIndex, this.segmentPosition,
					this.headers, this.ranges);
		}
	}

	final void showMessage(int messageId) {
		// Resource-id counterpart of showLoadingText: messageText is cleared so the id is used.
		this.messageId = messageId;
		this.messageText = null;
		if (!this.adShowing) {
			this.handler.post(this.showLoadingTask);
		}
	}

	private void setScreenMode(int index) {
		// The current mode and out-of-range values are ignored. A new mode is applied, the button
		// icon updated, and the mode saved for the next session.
		if (index == this.screenMode || index < 0 || index > 3) {
			return;
		}
		this.screenMode = index;
		applyVideoLayout(index);
		switch (index) {
			case 0:
				this.screenButton.setImageResource(com.sysato.phone.R.drawable.fill_screen_btn);
				break;
			case 1:
				this.screenButton.setImageResource(com.sysato.phone.R.drawable.crop_screen_btn);
				break;
			default:
				this.screenButton.setImageResource(com.sysato.phone.R.drawable.full_screen_btn);
				break;
		}
		AppPrefs.setLastDisplayMode(this, this.screenMode);
	}

	private void showAdGate() {
		if (this.isVip) {
			return;
		}
		// adShowing is raised before the config loads, holding off startPlayback and the media
		// keys until resetAdState or showAdForSite clears it.
		this.adShowing = true;
		AdConfigLoader.load(this, this.videoId, new AdGateCallback(this));
	}

	/**
	 * Mode 1 fills mainLayout, mode 2 uses the video's own pixel size, and any other mode fits the
	 * video inside while keeping its aspect ratio, comparing cross products instead of dividing.
	 * E.g. 640x480 in 1920x1080 gives 1440x1080. Nothing happens until both the video size and the
	 * layout size are known.
	 */
	final void applyVideoLayout(int mode) {
		if (this.videoWidth == 0 || this.videoHeight == 0) {
			return;
		}

		int containerWidth = this.mainLayout.getWidth();
		int containerHeight = this.mainLayout.getHeight();
		if (containerWidth <= 0 || containerHeight <= 0) {
			return;
		}

		int videoWidth = this.videoWidth;
		int videoHeight = this.videoHeight;
		switch (mode) {
			case 1:
				showDisplayPlaceholder(containerWidth, containerHeight);
				break;
			case 2:
				showDisplayPlaceholder(videoWidth, videoHeight);
				break;
			default:
				if (containerWidth * videoHeight > videoWidth * containerHeight) {
					showDisplayPlaceholder(videoWidth * containerHeight / videoHeight, containerHeight);
				} else {
					showDisplayPlaceholder(containerWidth, containerWidth * videoHeight / videoWidth);
				}
				break;
		}
	}

	private void loadInterstitial() {
		if (this.isVip) {
			return;
		}
		AdConfigLoader.load(this, this.videoId, new InterstitialCallback(this));
	}

	/**
	 * Resolves one pending URL through the existing script result; scriptLoading keeps a second
	 * request from starting meanwhile.
	 */
	final void loadUrlIndex(int urlIndex) {
		if (this.scriptLoading) {
			return;
		}
		this.scriptLoading = true;
		Bundle bundle = new Bundle();
		bundle.putInt("video_id", this.videoId);
		bundle.putInt("episode_id", this.episodeId);
		bundle.putInt("site_index", this.siteIndex);
		bundle.putInt("url_index", urlIndex);
		ScriptUtils.parseUrl(this.scriptResult, urlIndex, this.scriptCallback, bundle);
	}

	/**
	 * Ends the ad phase: the video ad is removed and the banner enabled again, and the controls
	 * are shown and pinned. Playback then starts with the current site and script result, or the
	 * loading view is shown when neither a script result nor a download exists.
	 */
	final void resetAdState() {
		this.adShowing = false;
		if (this.videoAd != null) {
			if (this.bannerAd != null) {
				this.bannerDisabled = false;
				this.bannerAd.setDisabled(false);
			}
			VideoAdView adView = this.videoAd;
			this.videoAd = null;
			adView.setVisibility(View.GONE);
			this.mainLayout.removeView(adView);
		}

		this.lockButton.setVisibility(View.VISIBLE);
		this.controlPanel.setVisibility(View.VISIBLE);
		this.infoBar.setVisibility(View.VISIBLE);

		showControls();
		lockControls();
		if (this.scriptResult == null && this.downloadRecord == null) {
			this.handler.post(this.showLoadingTask);
		} else {
			sendPlaySegmentMessage(this.siteIndex, this.scriptResult);
		}
	}

	final void sendAdjustMessage34(int index) {
		if (this.playerHandler == null) {
			return;
		}

		this.playerHandler.removeMessages(34);
		this.playerHandler.removeMessages(35);

		Message message = this.playerHandler.obtainMessage(34);
		message.arg1 = index;
		this.playerHandler.sendMessage(message);
	}

	final void showBannerAd() {
		// The banner is built only when ads are allowed, none holds the screen and bannerEnabled
		// is set; bannerDisabled carries over a disable applied while a video ad was up.
		if (this.isVip || !AppConfig.adEnabled || this.adShowing || !this.bannerEnabled) {
			return;
		}

		if (this.useHouseAd) {
			this.bannerAd = new AdController(this, this.videoId, "1kxun");
		} else {
			this.bannerAd = new AdController(this, this.videoId);
		}
		this.bannerAd.setListener(this.adListener);
		this.bannerAd.setSlotId("player");
		this.bannerAd.setDisabled(this.bannerDisabled);
		this.adContainer.addView(this.bannerAd);

		// The floating ad is created only while none exists and it is not suppressed;
		// handleBackKey later uses it as the exit ad.
		if (!this.floatingAdSuppressed && this.floatingAd == null) {
			this.floatingAd = new AdContainer(this).setVideoId(this.videoId).setSlot("player");
			if (this.useFirstVendor) {
				this.floatingAd.setPlacement(AdManager.vendorNameAt(0));
			}
			this.mainLayout.addView(this.floatingAd);
			this.floatingAd.setListener(new FloatingAdListener(this));
			this.floatingAd.show();
		}
	}

	final void sendAdjustMessage35(int index) {
		if (this.playerHandler == null) {
			return;
		}

		// Messages 34 and 35 cancel each other, so only the latest of the two is pending.
		this.playerHandler.removeMessages(34);
		this.playerHandler.removeMessages(35);

		Message message = this.playerHandler.obtainMessage(35);
		message.arg1 = index;
		this.playerHandler.sendMessage(message);
	}

	final void showPopupAd() {
		if (this.isVip || !AppConfig.adEnabled) {
			return;
		}

		this.popupAd = new AdHostView(this);
		// The popup is kept only if it produced an ad view; it stays hidden until
		// showPauseOverlay.
		if (!this.popupAd.hasAdView()) {
			this.popupAd = null;
			return;
		}

		this.popupAdShown = false;
		this.popupAd.setSlotId("player");
		this.mainLayout.addView(this.popupAd);
		this.popupAd.setListener(new PopupAdListener(this));
	}

	/**
	 * Updates the bookkeeping after the player has moved to another segment: position resets to 0
	 * and segmentOffset is adjusted by the segments passed. E.g. with durations 100, 200, 300 and
	 * 400, going from 1 to 3 adds 200 + 300, and going back from 3 to 1 subtracts the durations at
	 * 2 and 1.
	 */
	final void switchSegment(int index) {
		if (index < 0 || this.segmentIndex < 0) {
			return;
		}

		this.playState = 1;
		int previous = this.segmentIndex;
		this.segmentIndex = index;
		this.bufferPercent = 0;
		this.segmentPosition = 0;
		this.segmentDuration = this.durations[this.segmentIndex];
		if (previous < index) {
			if (previous >= 0) {
				for (; previous < index; previous++) {
					this.segmentOffset += this.durations[previous];
				}
			}
		} else if (previous > index) {
			previous--;
			for (; previous >= index; previous--) {
				// A segment with an unknown duration is subtracted once it is prepared
				if (this.durations[previous] <= 0) {
					this.pendingDurationIndex = previous;
				} else {
					this.segmentOffset -= this.durations[previous];
				}
			}
		}

		refreshPlaybackState();
		// A download shows its progress while the new segment's block is beyond finishBlock.
		if (this.playingDownload && (this.downloadRecord == null || this.segmentIndex > this.downloadRecord.finishBlock)) {
			showMessage(com.sysato.phone.R.string.downloading);
			this.handler.post(this.downloadProgressTask);
		}
		this.handler.post(this.updateProgressTask);
		this.handler.post(this.updateButtonsTask);
		// Without preloading, a loading text naming the site is shown for the new segment.
		if (this.siteList != null && !AppPrefs.hasBufferPlayer(this) && this.siteIndex >= 0) {
			ParcelSeries selectedSite = this.siteList.series[this.siteIndex];
			String siteName = selectedSite.displayName == null ? selectedSite.siteType : selectedSite.displayName;
			String siteUrl = TextUtils.isEmpty(selectedSite.webAddress) ? selectedSite.siteUrl : selectedSite.webAddress;
			showLoadingText(String.format(getString(com.sysato.phone.R.string.loading_connect), siteName, siteUrl));
		}
	}

	final void showPauseOverlay() {
		// Shows the popup ad on pause and marks it shown, so that closePopupAd discards it on
		// resume.
		if (this.popupAd == null) {
			return;
		}
		this.popupAdShown = true;
		this.popupAd.showAd();
	}

	final void seekTo(int position) {
		if (this.playState != 2 && this.playState != 3) {
			return;
		}

		this.seekRequestPosition = position;
		try {
			this.bufferPercent = 0;
			this.segmentPosition = position;
			// With seekBlocked, the position is recorded and displayed but the player is not
			// moved. An IllegalStateException from the player leaves the stored values in place.
			if (!this.seekBlocked) {
				this.player.seekTo(this.segmentPosition);
			}

			this.handler.post(this.updateProgressTask);
			this.handler.post(this.updateSeekInfoTask);
		} catch (IllegalStateException e) {
			// Player not ready - ignore
		}
	}

	private KeyguardManager.KeyguardLock getKeyguardLock() {
		// Created lazily; a failure leaves null, making disable and reenable do nothing, and the
		// next call tries again.
		if (this.keyguardLock == null) {
			try {
				KeyguardManager keyguardManager = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
				this.keyguardLock = keyguardManager.newKeyguardLock("SCService");
			} catch (Exception e) {
				this.keyguardLock = null;
			}
		}
		return this.keyguardLock;
	}

	/**
	 * Flags are separate bits, so different reasons do not disturb each other; e.g. setting 1 and
	 * 2 gives 3, and clearing 2 leaves 1.
	 */
	final void addPauseFlag(int flag) {
		this.pauseFlags |= flag;
	}

	private void reenableKeyguard() {
		KeyguardManager.KeyguardLock keyguardLock = getKeyguardLock();
		if (keyguardLock != null) {
			keyguardLock.reenableKeyguard();
		}
	}

	final void clearPauseFlag(int flag) {
		this.pauseFlags &= (~flag);
	}

	private void disableKeyguard() {
		KeyguardManager.KeyguardLock keyguardLock = getKeyguardLock();
		if (keyguardLock != null) {
			keyguardLock.disableKeyguard();
		}
	}

	/**
	 * Requests lasting focus for the music stream and records a fixed activity name in the
	 * headsetowner system setting; abandonAudioFocus clears that setting.
	 */
	private void requestAudioFocus() {
		if (this.focusAudioManager == null) {
			this.focusAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		}

		if (this.focusAudioManager == null) {
			return;
		}

		this.focusAudioManager.requestAudioFocus(
				this.audioFocusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);

		Settings.System.putString(
				getContentResolver(),
				"headsetowner",
				"com.sysato.kankan.activity.PlayerActivity"
		);
	}

	private void abandonAudioFocus() {
		if (this.focusAudioManager == null) {
			return;
		}

		this.focusAudioManager.abandonAudioFocus(this.audioFocusListener);
		// The manager is dropped, so the next requestAudioFocus looks it up again.
		this.focusAudioManager = null;

		Settings.System.putString(
				getContentResolver(),
				"headsetowner",
				""
		);
	}

	/**
	 * Called from onStop: cancels message 49, the auto-hide and the download progress poll;
	 * onStart posts the poll again for downloads.
	 */
	private void cancelPendingTasks() {
		if (this.playerHandler != null) {
			this.playerHandler.removeMessages(49);
		}
		this.handler.removeCallbacks(this.hideControlsTask);
		this.handler.removeCallbacks(this.downloadProgressTask);
	}

	/**
	 * These three clear the message fields so the posted task has no text to show; onPlaybackError
	 * posts nothing while an ad holds the screen.
	 */
	private void onPlaybackError() {
		this.messageId = -1;
		this.messageText = null;
		if (!this.adShowing) {
			this.handler.post(this.showBufferingTask);
		}
	}

	private void onBufferingEnd() {
		this.messageId = -1;
		this.messageText = null;
		this.handler.post(this.hideLoadingTask);
	}

	private void onBufferingStart() {
		this.messageId = -1;
		this.messageText = null;
		this.handler.post(this.hideLoadingTask);
	}

	final String getVideoTitle() {
		if (this.videoInfo == null) {
			if (this.downloadRecord != null) {
				return String.format("%s %s", this.downloadRecord.title, this.downloadRecord.episodeTitle);
			}
			return "";
		}
		// The fallback episode number is 1-based, e.g. episodeId 0 reads as 1. An id missing from
		// the episode array falls back to the bare title.
		if (this.videoInfo.episodeCount > 0) {
			EpisodeInfo[] episodes = this.videoInfo.episodes;
			if (episodes == null) {
				return getString(com.sysato.phone.R.string.video_title_episode, this.videoInfo.title, Integer.valueOf(this.episodeId + 1));
			}
			int index = VideoUtils.indexOfEpisode(this.videoInfo, this.episodeId);
			if (index >= 0) {
				return String.format("%s %s", this.videoInfo.title, episodes[index].title);
			}
		}
		return this.videoInfo.title;
	}

	@Override
	public void onSourcesChanged(String[] sourceUrls, int[] durations, int startIndex, int startPosition) {
		// The controller supplies a new list, and the offset is reset to 0, so positions count
		// from the new list's start.
		this.urls = sourceUrls;
		this.segmentIndex = startIndex;
		this.durations = durations;
		this.segmentPosition = startPosition;
		this.segmentOffset = 0;
		refreshPlaybackState();
	}

	/**
	 * Controller callbacks are forwarded to playerHandler as messages 25 for info, 24 for
	 * completion, 22 for an index change (arg1 the index, arg2 1 for a script URL) and 23 for
	 * prepared, and are dropped once playerHandler is null.
	 */
	@Override
	public boolean onInfo(int what, int extra) {
		if (this.playerHandler != null) {
			this.playerHandler.sendEmptyMessage(25);
		}
		return true;
	}

	@Override
	public void onCompletion() {
		if (this.playerHandler != null) {
			this.playerHandler.sendEmptyMessage(24);
		}
	}

	@Override
	public void onIndexChanged(int index, boolean isScriptUrl) {
		if (this.playerHandler != null) {
			Message message = this.playerHandler.obtainMessage(22);
			message.arg1 = index;
			message.arg2 = isScriptUrl ? 1 : 0;
			this.playerHandler.sendMessage(message);
		}
	}

	@Override
	public boolean onError(int what, int extra) {
		// Only non-zero player types are inspected: what 701 shows the buffering view and 702
		// hides the loading view. Every error is reported as handled.
		if (this.player.getPlayerType() != 0) {
			switch (what) {
				case 701:
					onPlaybackError();
					break;
				case 702:
					onBufferingEnd();
					break;
				default:
					break;
			}
		}
		return true;
	}

	@Override
	public void onPrepared() {
		if (this.playerHandler != null) {
			this.playerHandler.sendEmptyMessage(23);
		}
	}

	@Override
	public void onVideoSizeChanged(int width, int height) {
		// The layout is redone only when the size actually changes.
		if (width != this.videoWidth || height != this.videoHeight) {
			this.videoWidth = width;
			this.videoHeight = height;
			this.handler.post(this.videoLayoutTask);
		}
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		if (this.screenLocked) {
			Toast.makeText(this, com.sysato.phone.R.string.screen_tip, 0).show();
			return true;
		}

		// On key-down, codes 4, 86, 128 and 129 share the back handling, which dismisses the
		// gesture guide instead while tips are on.
		if (event.getAction() == 0) {
			switch (event.getKeyCode()) {
				case 4:
				case 86:
				case 128:
				case 129:
					if (AppPrefs.showTips) {
						hideGestureGuide();
					} else {
						handleBackKey();
					}
					return true;
				case 24:
					// Volume up goes to the next whole step, the integer part plus one: 4.6
					// becomes 5.0 and 5.0 becomes 6.0.
					setVolume((int) this.volume + 1 - this.volume + this.volume);
					this.volumeIndicator.setValue(this.volume / this.maxVolume);
					this.volumeIndicator.showDelayed();
					return true;
				case 25: {
					// Volume down drops a whole value by one, e.g. 5.0 to 4.0, and a fractional
					// value to its integer part, e.g. 4.6 to 4.0.
					float value = (int) this.volume - this.volume;
					setVolume((value > -0.01F ? value - 1.0F : value) + this.volume);
					this.volumeIndicator.setValue(this.volume / this.maxVolume);
					this.volumeIndicator.showDelayed();
					return true;
				}
				// Code 85 toggles. From playing it sets pause flag 1, sends message 33 and shows
				// the popup ad; from paused it closes or refreshes that ad, clears flag 1 and
				// sends message 32.
				case 85:
					if (this.adShowing) {
						return true;
					}
					if (this.playState == 2) {
						addPauseFlag(1);
						sendMessage33();
						showPauseOverlay();
					} else if (this.playState == 3) {
						closePopupAd(true);
						clearPauseFlag(1);
						sendMessage32();
					}
					return true;
				case 87:
					if (this.adShowing) {
						return true;
					}
					sendMessage21();
					return true;
				case 88:
					if (this.adShowing) {
						return true;
					}
					sendMessage20();
					return true;
				case 89:
					if (this.adShowing) {
						return true;
					}
					seekBackStep();
					return true;
				case 90:
					if (this.adShowing) {
						return true;
					}
					seekForwardStep();
					return true;
				case 126:
					if (this.adShowing) {
						return true;
					}
					closePopupAd(true);
					clearPauseFlag(1);
					sendMessage32();
					return true;
				case 127:
					if (this.adShowing) {
						return true;
					}
					addPauseFlag(1);
					sendMessage33();
					showPauseOverlay();
					return true;
				default:
					break;
			}
		}
		// Key-up of 89 or 90 ends the step that key-down started.
		if (event.getAction() == 1) {
			switch (event.getKeyCode()) {
				case 89:
				case 90:
					endSeekStep();
					return true;
				default:
					break;
			}
		}

		return super.dispatchKeyEvent(event);
	}

	@Override
	protected Dialog createLoadingDialog(int id) {
		switch (id) {
			// Dialog 12 shows the project_sending_command text.
			case 12:
				return createDialog(com.sysato.phone.R.string.project_sending_command, true);
			default:
				return super.createLoadingDialog(id);
		}
	}

	@Override
	public void onSeekComplete() {
		onBufferingEnd();
	}

	@Override
	public void onBufferingUpdate(int percent) {
		this.bufferPercent = percent;
	}

	/**
	 * Tries the next segment of the current list first. Past the end, progress is saved. A
	 * following episode, if any, gets a full reset of script, URL and site state before
	 * loadVideoSource; otherwise the finished state is posted with segmentOffset -1.
	 */
	protected void playNextSegment() {
		resetPlaybackFlags();

		if (this.player.playIndex(this.segmentIndex + 1, 0)) {
			this.retryCount = 0;
			switchSegment(this.segmentIndex + 1);
			return;
		}

		saveProgress();
		this.segmentOffset = 0;
		int nextEpisode = findNextEpisode();
		if (nextEpisode >= 0) {
			stopPlayback();
			ScriptUtils.release(this.scriptResult);
			this.scriptLoading = false;
			this.scriptResult = null;
			this.urls = null;
			this.durations = null;
			this.headers = null;
			this.ranges = null;
			this.segmentIndex = 0;
			this.episodeId = nextEpisode;
			this.siteList = null;
			this.segmentPosition = 0;
			this.segmentDuration = 0;
			this.bufferPercent = 0;
			this.handler.post(this.updateProgressTask);
			this.handler.post(this.updateTitleTask);
			this.handler.post(this.updateButtonsTask);
			this.handler.post(this.episodeChangedTask);
			// Cleared so that loadVideoSource decides afresh whether the new episode is
			// downloaded.
			this.playingDownload = false;
			loadVideoSource();
			this.handler.post(this.resetViewsTask);
		} else {
			this.segmentOffset = -1;
			this.segmentPosition = 0;
			this.segmentIndex = 0;
			this.handler.post(this.playFinishedTask);
		}
	}

	@Override
	public boolean canOpenIndex(int index) {
		// Download blocks can be opened up to finishBlock; a pending URL starts its resolution and
		// is reported as not yet openable.
		if (this.playingDownload) {
			return this.downloadRecord != null && index <= this.downloadRecord.finishBlock;
		}
		if (this.urls == null || index < 0 || index >= this.urls.length) {
			return false;
		}
		if ("{{PENDING}}".equals(this.urls[index])) {
			loadUrlIndex(index);
			return false;
		}
		return true;
	}

	/**
	 * Same as playNextSegment in the other direction; with no previous episode, nothing further
	 * happens after saving.
	 */
	protected void playPreviousSegment() {
		resetPlaybackFlags();

		if (this.player.playIndex(this.segmentIndex - 1, 0)) {
			this.retryCount = 0;
			switchSegment(this.segmentIndex - 1);
			return;
		}

		saveProgress();
		this.segmentOffset = 0;
		int previousEpisode = findPreviousEpisode();
		if (previousEpisode >= 0) {
			stopPlayback();
			ScriptUtils.release(this.scriptResult);
			this.scriptLoading = false;
			this.scriptResult = null;
			this.urls = null;
			this.durations = null;
			this.headers = null;
			this.ranges = null;
			this.segmentIndex = 0;
			this.episodeId = previousEpisode;
			this.siteList = null;
			this.segmentPosition = 0;
			this.segmentDuration = 0;
			this.bufferPercent = 0;
			this.handler.post(this.updateProgressTask);
			this.handler.post(this.updateTitleTask);
			this.handler.post(this.updateButtonsTask);
			this.handler.post(this.episodeChangedTask);
			this.playingDownload = false;
			loadVideoSource();
			this.handler.post(this.resetViewsTask);
		}
	}

	@Override
	@SuppressLint("SetJavaScriptEnabled")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.orientationListener = new OrientationListener(this, this);

		if (Build.VERSION.SDK_INT >= 9) {
			setRequestedOrientation(6);
		} else {
			setRequestedOrientation(0);
		}

		this.highDefinition = PlayerSettings.getDefinition() == 1;
		// The player thread starts before the views exist; the send helpers stay no-ops until
		// playerHandler is set.
		new PlayerThread(this).start();

		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.sysato.phone.intent.action.get_video_info");
		intentFilter.addAction("com.sysato.phone.intent.action.get_site_finish");
		intentFilter.addAction("com.sysato.phone.intent.action.download_update");
		registerReceiver(this.receiver, intentFilter);

		getWindow().setFlags(128, 128);

		this.player = new MediaPlayerController();
		this.player.setListener(this);
		this.player.setPreloadNext(AppPrefs.hasBufferPlayer(this));

		this.batteryMonitor = new BatteryMonitor(this);

		// The theme is set before setContentView so that it applies to the inflated layout.
		if (AppPrefs.getSkinType(this) == 0) {
			setTheme(com.sysato.phone.R.style.white_common);
		} else {
			setTheme(com.sysato.phone.R.style.black_common);
		}

		setContentView(com.sysato.phone.R.layout.activity_player);

		this.mainLayout = (FrameLayout) findViewById(com.sysato.phone.R.id.main_layout);
		this.playerView = findViewById(com.sysato.phone.R.id.player);

		this.webView = (WebView) findViewById(com.sysato.phone.R.id.webview);
		this.webView.setWebViewClient(new PlayerWebViewClient(this));
		this.webView.setWebChromeClient(new PlayerWebChromeClient(this));
		this.webView.getSettings().setJavaScriptEnabled(true);
		this.webView.setVisibility(View.GONE);
		this.webViewUsed = false;

		this.adContainer = (FrameLayout) findViewById(com.sysato.phone.R.id.ad_container);
		this.exitAdAllowed = true;
		this.exitAdShown = false;
		this.bannerEnabled = false;
		this.floatingAdSuppressed = false;

		this.loadingPage = findViewById(com.sysato.phone.R.id.loading_page);
		this.loadingBackground = findViewById(com.sysato.phone.R.id.loading_bg);
		this.loadingText = (TextView) findViewById(com.sysato.phone.R.id.loading);

		this.playerView.setOnTouchListener(new PlayerTouchListener(this, this));

		this.controlPanel = findViewById(com.sysato.phone.R.id.control_panel);

		this.currentTimeView = (TextView) findViewById(com.sysato.phone.R.id.current_time);
		this.currentTimeView.setText(VideoUtils.formatClock(0L));

		this.durationView = (TextView) findViewById(com.sysato.phone.R.id.duration);
		this.durationView.setText(VideoUtils.formatClock(0L));

		this.siteIcon = (ImageView) findViewById(com.sysato.phone.R.id.site_icon);
		this.siteIcon.setOnClickListener(this.sourceClickListener);

		this.sectionView = (TextView) findViewById(com.sysato.phone.R.id.section);
		this.videoSiteView = (TextView) findViewById(com.sysato.phone.R.id.video_site);

		this.playButton = (ImageView) findViewById(com.sysato.phone.R.id.play_btn);
		this.playButton.setOnClickListener(this.playClickListener);

		this.lockButton = (ImageView) findViewById(com.sysato.phone.R.id.control_lock);
		this.lockButton.setOnClickListener(this.lockClickListener);

		this.swipeThreshold = (int) TypedValue.applyDimension(1, 10.0F, getResources().getDisplayMetrics());
		this.sideMargin = (int) TypedValue.applyDimension(1, 90.0F, getResources().getDisplayMetrics());

		this.previousButton = (ImageView) findViewById(com.sysato.phone.R.id.pre_btn);
		this.previousButton.setImageDrawable(createStateDrawable(
				this, com.sysato.phone.R.drawable.pre_btn_unselect, com.sysato.phone.R.drawable.pre_btn_select));
		this.previousButton.setOnClickListener(this.previousClickListener);

		this.nextButton = (ImageView) findViewById(com.sysato.phone.R.id.next_btn);
		this.nextButton.setOnClickListener(this.nextClickListener);
		this.nextButton.setImageDrawable(createStateDrawable(
				this, com.sysato.phone.R.drawable.next_btn_unselect, com.sysato.phone.R.drawable.next_btn_select));

		this.seekBar = (SeekBar) findViewById(com.sysato.phone.R.id.seek);
		this.seekBar.setOnSeekBarChangeListener(this.seekBarListener);
		this.seekBar.setMax(0);
		this.seekBar.setProgress(0);

		this.screenButton = (ImageView) findViewById(com.sysato.phone.R.id.screen_btn);
		this.screenButton.setOnClickListener(this.screenClickListener);

		this.definitionButton = (ImageView) findViewById(com.sysato.phone.R.id.definition_btn);
		this.definitionButton.setOnClickListener(this.definitionClickListener);

		this.volumeIndicator = (PlayerFanView) findViewById(com.sysato.phone.R.id.volume_ind);
		this.volumeIndicator.setIconImage(com.sysato.phone.R.drawable.volume_icon);
		this.volumeIndicator.setValueListener(this.fanValueListener);

		this.brightnessIndicator = (PlayerFanView) findViewById(com.sysato.phone.R.id.brightness_ind);
		this.brightnessIndicator.setReverse(true);
		this.brightnessIndicator.setIconImage(com.sysato.phone.R.drawable.brightness_icon);
		this.brightnessIndicator.setValueListener(this.fanValueListener);

		this.infoBar = findViewById(com.sysato.phone.R.id.infos);

		this.batteryView = (ImageView) findViewById(com.sysato.phone.R.id.battery_change_value);

		this.systemTimeView = (TextView) findViewById(com.sysato.phone.R.id.system_time);

		findViewById(com.sysato.phone.R.id.return_btn).setOnClickListener(this.returnClickListener);

		this.videoNameView = (TextView) findViewById(com.sysato.phone.R.id.video_name);

		this.episodeButton = (ImageView) findViewById(com.sysato.phone.R.id.select_episode);
		this.episodeButton.setOnClickListener(this.episodeClickListener);
		this.episodeButton.setImageDrawable(createStateDrawable(
				this, com.sysato.phone.R.drawable.player_btn_episodes_normal, com.sysato.phone.R.drawable.player_btn_episodes_pressed));

		this.changeSourceButton = (ImageView) findViewById(com.sysato.phone.R.id.change_source);
		this.changeSourceButton.setOnClickListener(this.sourceClickListener);

		this.downloadButton = (ImageView) findViewById(com.sysato.phone.R.id.download_video);
		this.downloadButton.setOnClickListener(this.downloadClickListener);
		this.downloadButton.setImageDrawable(createStateDrawable(
				this, com.sysato.phone.R.drawable.player_btn_download_normal, com.sysato.phone.R.drawable.player_btn_download_pressed));

		this.projectButton = (ImageView) findViewById(com.sysato.phone.R.id.project);
		this.projectButton.setOnClickListener(this.projectClickListener);
		this.projectButton.setImageDrawable(createStateDrawable(
				this, com.sysato.phone.R.drawable.player_btn_project_normal, com.sysato.phone.R.drawable.player_btn_project_pressed));

		this.seekInfo = findViewById(com.sysato.phone.R.id.seek_info);
		this.seekPositionView = (TextView) findViewById(com.sysato.phone.R.id.seek_pos);
		this.seekOffsetView = (TextView) findViewById(com.sysato.phone.R.id.seek_off);

		// The surface fills surfaceContainer, which applyVideoLayout resizes to place the picture.
		this.surfaceContainer = (FrameLayout) findViewById(com.sysato.phone.R.id.surface_container);
		SurfaceView surfaceView = new SurfaceView(this);
		this.surfaceContainer.addView(surfaceView, new FrameLayout.LayoutParams(-1, -1));
		this.player.attachSurfaceView(surfaceView, PlayerSettings.isOpenSlEsEnabled());

		setScreenMode(AppPrefs.getLastDisplayMode(this));

		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			this.videoId = extras.getInt("video_id");
			this.episodeId = extras.getInt("episode_id", -1);
			this.siteType = extras.getString("site_type");
			// Video ids below 1000000000 show the download button.
			if (this.videoId < 1000000000) {
				this.downloadButton.setVisibility(View.VISIBLE);
			} else {
				this.downloadButton.setVisibility(View.GONE);
			}
		}

		this.bottomInAnimation = AnimationUtils.loadAnimation(this, com.sysato.phone.R.anim.bottom_in);
		this.bottomInAnimation.setAnimationListener(this.panelAnimationListener);
		this.bottomOutAnimation = AnimationUtils.loadAnimation(this, com.sysato.phone.R.anim.bottom_out);
		this.bottomOutAnimation.setAnimationListener(this.panelAnimationListener);
		this.topInAnimation = AnimationUtils.loadAnimation(this, com.sysato.phone.R.anim.top_in);
		this.topInAnimation.setAnimationListener(this.panelAnimationListener);
		this.topOutAnimation = AnimationUtils.loadAnimation(this, com.sysato.phone.R.anim.top_out);
		this.topOutAnimation.setAnimationListener(this.panelAnimationListener);

		disableKeyguard();
		this.loadingText.setText(com.sysato.phone.R.string.loading_video_data);
		this.loadingPage.setVisibility(View.VISIBLE);
		this.loadingBackground.setVisibility(View.VISIBLE);

		this.handler.post(this.updateTitleTask);
		this.handler.post(this.updateProgressTask);
		this.handler.post(this.updateInfoTask);
		this.screenLocked = false;
		this.sourcePromoted = false;
		this.isVip = AppPrefs.isVipActive(this);
		this.scriptLoading = false;

		// There are three start paths. With tips on, the gesture guide is shown and the controls
		// are hidden until the guide is dismissed. VIP users start at once with the controls
		// pinned. Everyone else goes through the ad gate and the interstitial load, with the
		// controls hidden.
		if (AppPrefs.showTips) {
			this.gestureGuide = LayoutInflater.from(this).inflate(
					com.sysato.phone.R.layout.player_gesture, this.mainLayout, false);
			this.mainLayout.addView(this.gestureGuide);
			this.gestureGuide.setOnClickListener(this.gestureGuideClickListener);
			this.controlPanel.post(this.hideControlsTask);
		} else if (this.isVip) {
			stopPlaybackHandler();
			lockControls();
		} else {
			showAdGate();
			loadInterstitial();
			this.lockButton.setVisibility(View.GONE);
			this.controlPanel.setVisibility(View.GONE);
			this.infoBar.setVisibility(View.GONE);
		}
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		MessageDialog dialog;
		switch (id) {
			case 0:
				dialog = new MessageDialog(this);
				dialog.setTitle(com.sysato.phone.R.string.exit_play);
				dialog.setCallback(new WatchListener(this));
				return dialog;
			case 4:
				dialog = new MessageDialog(this);
				dialog.setTitle(com.sysato.phone.R.string.video_url_error);
				dialog.setCancelable(false);
				// The error dialog's choices depend on the sites. A single known site offers
				// retrying it or leaving. No current site with several sites offers trying more.
				// Otherwise the choices are retrying the current site or trying more, always with
				// a large exit button.
				if (this.siteList != null && (this.siteIndex < 0 || this.siteList.series.length <= 1)) {
					if (this.siteIndex >= 0) {
						dialog.setConfirmText(com.sysato.phone.R.string.try_current);
						dialog.setCancelText(com.sysato.phone.R.string.try_exit);
						dialog.setCallback(new SiteSwitchListener(this));
					} else if (this.siteList.series.length > 1) {
						dialog.setConfirmText(com.sysato.phone.R.string.try_more);
						dialog.setCancelText(com.sysato.phone.R.string.try_exit);
						dialog.setCallback(new RetryListener(this));
					}
				} else {
					if (this.siteList != null) {
						dialog.setConfirmText(com.sysato.phone.R.string.try_current);
						dialog.setCancelText(com.sysato.phone.R.string.try_more);
						dialog.setCallback(new TryCurrentOrMoreListener(this));
					}
					dialog.setBigButton(com.sysato.phone.R.string.try_exit, this.siteList != null);
					dialog.setBigListener(new ReloadListener(this));
				}
				return dialog;
			case 10:
				dialog = new MessageDialog(this);
				// Reads downloadRecord, so this dialog must only be shown while one exists; status
				// 2 picks the new-download title.
				if (this.downloadRecord.status == 2) {
					dialog.setTitle(com.sysato.phone.R.string.new_download);
				} else {
					dialog.setTitle(com.sysato.phone.R.string.replace_download);
				}
				dialog.setCancelable(false);
				if (this.siteIndex >= 0) {
					dialog.setCallback(new DownloadStartListener(this));
				}
				return dialog;
			case 42:
				dialog = new MessageDialog(this);
				dialog.setTitle(com.sysato.phone.R.string.notify_definition);
				dialog.setConfirmText(com.sysato.phone.R.string.open);
				dialog.setCallback(new ScanListener(this));
				dialog.setOnCancelListener(new CancelListener(this));
				return dialog;
			default:
				return super.onCreateDialog(id);
		}
	}

	@Override
	protected void onDestroy() {
		// The WebView is destroyed only if it was used.
		if (this.webViewUsed) {
			this.webView.destroy();
		}
		ScriptUtils.release(this.scriptResult);
		this.scriptResult = null;
		exitActivity();
		unregisterSafely(this.receiver);
		this.batteryMonitor.unregister();
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		if (Build.VERSION.SDK_INT >= 11 && this.webViewUsed) {
			this.webView.onPause();
		}
		// Flag 2 keeps a segment prepared in the background paused; message 33 is sent only while
		// actually playing.
		addPauseFlag(2);
		if (this.playState == 2 || this.playState == 3) {
			saveProgress();
			if (this.playState == 2) {
				sendMessage33();
			}
		}
		if (this.bannerAd != null) {
			this.bannerAd.pause();
		}
		if (this.videoAd != null) {
			this.videoAd.pauseAd();
		}
		if (this.floatingAd != null) {
			this.floatingAd.pauseAd();
		}
		// The volume and brightness found on entry are restored without touching the saved
		// preferences, which onResume applies again.
		setVolume(this.originalVolume, false);
		setBrightness(this.originalBrightness, false);
		HeartbeatManager.stopHeartbeat();
		abandonAudioFocus();
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		clearPauseFlag(2);
		HeartbeatManager.startHeartbeat(this.videoId);
		requestAudioFocus();
		setVolume(AppPrefs.getLastVolume(this));
		this.volumeIndicator.setValue(this.volume / this.maxVolume);
		setBrightness(AppPrefs.getLastBrightness(this));
		this.brightnessIndicator.setValue(this.brightness);
		// Restarts only from paused, with no ad up and no other pause reason left; e.g. a user
		// pause (flag 1) keeps playback paused.
		if (!this.adShowing && this.playState == 3 && !hasPauseFlags()) {
			sendMessage32();
			if (this.lockButton.getVisibility() == View.VISIBLE) {
				hideControls();
			}
		}
		if (this.bannerAd != null) {
			this.bannerAd.resume();
			this.bannerAd.refresh();
		}
		if (this.videoAd != null) {
			this.videoAd.resumeAd();
		}
		if (this.floatingAd != null) {
			this.floatingAd.resumeAd();
		}
		if (Build.VERSION.SDK_INT >= 11 && this.webViewUsed) {
			this.webView.onResume();
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		this.orientationListener.enable();
		disableKeyguard();
		// Download progress polling, cancelled in onStop, resumes here.
		if (this.downloadRecord != null && this.playingDownload) {
			this.handler.post(this.downloadProgressTask);
		}
		if (this.bannerAd != null) {
			this.bannerAd.start();
		}
	}

	@Override
	protected void onStop() {
		// Cancels the pending work first, then gives the keyguard back and stops orientation
		// tracking.
		cancelPendingTasks();
		reenableKeyguard();
		this.orientationListener.disable();
		if (this.bannerAd != null) {
			this.bannerAd.stop();
		}
		super.onStop();
	}

	@Override
	@SuppressLint("InlinedApi")
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		if (Build.VERSION.SDK_INT >= 19 && hasFocus) {
			// Immersive full screen: hide the status and navigation bars
			int flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
					| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
					| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
					| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
					| View.SYSTEM_UI_FLAG_FULLSCREEN
					| View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
			getWindow().getDecorView().setSystemUiVisibility(flags);
		}
	}
}
