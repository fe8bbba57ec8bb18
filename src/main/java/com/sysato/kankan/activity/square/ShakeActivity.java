/*
 * Shake-to-discover screen. Accelerometer readings above a threshold call startShake, which plays
 * a sound and an animation and creates a shake video task. A receiver registered for the
 * get_shake_video action handles the answers. showVideo fills the info view from videoInfo and
 * slides it in. The shaking flag keeps one shake from triggering again until it is cleared.
 * Lifecycle pairs keep the device state balanced: the sensor is registered in onResume and
 * released in onPause, the receiver is registered in onCreate and released in onDestroy, and the
 * music volume saved in onCreate is restored in onDestroy.
 */
package com.sysato.kankan.activity.square;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.IntentFilter;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;
import android.widget.Toast;

import com.sysato.kankan.activity.BaseLayoutActivity;
import com.sysato.kankan.helper.TaskFactory;
import com.sysato.kankan.helper.VideoUtils;
import com.sysato.kankan.model.VideoInfo;
import com.sysato.kankan.view.InterpolatorSegment;
import com.sysato.kankan.view.SegmentedInterpolator;
import com.sysato.kankan.view.shake.ShakeAnimationView;
import com.sysato.kankan.view.shake.ShakeCallback;
import com.sysato.kankan.view.shake.ShakeView;
import com.sysato.kankan.view.shake.VideoInfoView;
import com.sysato.phone.R;
import com.bravovio.image.ImageLoader;

import java.io.IOException;

public class ShakeActivity extends BaseLayoutActivity implements SensorEventListener {

    /**
     * Gives the slide interpolator its three segments. It is called once in onCreate, before the
     * interpolator is attached to slideAnimation.
     */
    private void onSeekComplete() {
        this.interpolator.setSegments(new InterpolatorSegment[]{new InterpolatorSegment(0.0f, 0.0f, 0.33333334f, 1.0f), new InterpolatorSegment(0.5f, 0.6f, 0.6666667f, 1.0f), new InterpolatorSegment(0.8333333f, 0.8f, 1.0f, 1.0f)});
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int i) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.sysato.phone.intent.action.get_shake_video");
        registerReceiver(this.receiver, filter);
        this.shakeView = new ShakeView(this);
        setBodyView((View) this.shakeView);
        setTitleResId(R.string.shake);
        this.shakeAnimationView = this.shakeView.animationView;
        this.shakeAnimationView.setShakeListener(this.shakeViewListener);
        TextView rightView = this.rightView;
        rightView.setBackgroundResource(R.drawable.btn_shake);
        rightView.setOnClickListener(this.shakeButtonListener);
        rightView.setVisibility(View.VISIBLE);
        this.videoInfoView = this.shakeView.infoView;
        this.videoInfoView.setVisibility(View.GONE);
        this.sensorManager = (SensorManager) getSystemService("sensor");
        this.shaking = false;
        // Type 2 is RELATIVE_TO_PARENT, so Y moves from -1.0 to 0 parent heights. The info view
        // slides down from one parent height above into place, over 2000 ms.
        this.slideAnimation = new TranslateAnimation(2, 0.0f, 2, 0.0f, 2, -1.0f, 2, 0.0f);
        this.interpolator = new SegmentedInterpolator();
        onSeekComplete();
        this.slideAnimation.setInterpolator(this.interpolator);
        this.slideAnimation.setDuration(2000);
        // MediaPlayer.create returns a prepared player, or null when it fails, which is why the
        // player is null-checked before use.
        this.mediaPlayer = MediaPlayer.create(this, R.raw.shake);
        this.mediaPlayer.setOnCompletionListener(this.completionListener);
        this.audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // Remember the music volume and play the shake sound at a third of the maximum
        this.savedVolume = this.audioManager.getStreamVolume(3);
        // Stream 3 is the music stream, and integer division applies, so a maximum of 15 gives 5.
        // Flag 0 shows no volume UI.
        this.audioManager.setStreamVolume(3, this.audioManager.getStreamMaxVolume(3) / 3, 0);
        // After recreation, a saved video is shown again without a new shake.
        if (savedInstanceState != null) {
            this.videoInfo = (VideoInfo) savedInstanceState.getParcelable("video_info");
            if (this.videoInfo != null) {
                showVideo();
            }
        }
        this.fadeAnimation = new AlphaAnimation(1.0f, 0.0f);
        this.fadeAnimation.setDuration(200);
        this.fadeAnimation.setAnimationListener(this.fadeListener);
        hideLoading();
    }

    @Override
    protected Dialog createLoadingDialog(int id) {
        switch (id) {
            case 0:
                return createDialog(R.string.loading_video_data, true, this.cancelListener6);
            default:
                return super.createLoadingDialog(id);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        this.videoInfoView.onParentStarted();
    }

    @Override
    public void onStop() {
        super.onStop();
        this.videoInfoView.onParentStopped();
    }

    @Override
    protected void onDestroy() {
        if (this.mediaPlayer != null) {
            this.mediaPlayer.release();
        }
        // Puts back the music volume saved in onCreate.
        this.audioManager.setStreamVolume(3, this.savedVolume, 0);
        super.onDestroy();
        unregisterSafely(this.receiver);
    }

    @Override
    protected void onPause() {
        // Stops sensor events while the screen is not in the foreground, and onResume registers
        // the listener again.
        this.sensorManager.unregisterListener(this);
        super.onPause();
    }

    @Override
    protected void onRestoreInstanceState(Bundle outState) {
        super.onRestoreInstanceState(outState);
        outState.putParcelable("video_info", this.videoInfo);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (this.sensorManager != null) {
            // Sensor type 1 is the accelerometer, sampled at rate 2, the UI delay.
            this.sensorManager.registerListener(this, this.sensorManager.getDefaultSensor(1), 2);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("video_info", this.videoInfo);
    }

    /**
     * Does nothing while the shake animation is still playing, so overlapping requests are
     * avoided.
     */
    final void startShake() {
        if (!this.shakeAnimationView.isPlaying()) {
            replayShakeSound();
            this.shakeView.refresh();
            TaskFactory.createShakeVideoTask(this);
            this.shakeAnimationView.play();
        }
    }

    final void showNoNetwork() {
        // Clearing shaking lets the next strong reading start a shake again.
        this.shaking = false;
        Toast.makeText(this, R.string.no_network, 0).show();
    }

    /**
     * Needs a non-null videoInfo, because it reads the image URL, title and score.
     */
    final void showVideo() {
        this.videoInfoView.setVisibility(View.VISIBLE);
        this.videoInfoView.coverImage.setVisibility(View.VISIBLE);
        this.videoInfoView.titleText.setVisibility(View.VISIBLE);
        this.videoInfoView.actionButton.setVisibility(View.VISIBLE);
        ImageLoader.load(this.videoInfo.imageUrl, this.videoInfoView.coverImage, R.drawable.default_cover);
        this.videoInfoView.titleText.setText(this.videoInfo.title);
        this.videoInfoView.statusView.setVisibility(View.GONE);
        this.videoInfoView.ratingText.setVisibility(View.VISIBLE);
        this.videoInfoView.ratingView.setVisibility(View.VISIBLE);
        VideoUtils.setRatingWithText(this.videoInfoView.ratingView, this.videoInfoView.ratingText, this.videoInfo.averageScore);
        this.videoInfoView.episodeText.setVisibility(View.VISIBLE);
        this.videoInfoView.episodeText.setText(VideoUtils.formatEpisodeCount((Context) this, this.videoInfo));
        this.videoInfoView.actionButton.setFocusable(false);
        this.videoInfoView.startAnimation(this.slideAnimation);
        this.slideAnimation.setAnimationListener(this.slideListener);
        this.videoInfoView.setOnClickListener(this.videoClickListener);
        this.videoInfoView.actionButton.setOnClickListener(this.videoButtonClickListener);
        this.shakeView.refresh();
    }

    /**
     * A stopped MediaPlayer must be prepared again before start, so each shake replays the sound
     * from the beginning. Errors are only printed, and the screen carries on without sound.
     */
    private void replayShakeSound() {
        if (this.mediaPlayer != null) {
            try {
                this.mediaPlayer.stop();
                this.mediaPlayer.prepare();
                this.mediaPlayer.start();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            } catch (IOException e2) {
                e2.printStackTrace();
            }
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        float x = event.values[0];
        float y = event.values[1];
        float z = event.values[2];
        // A shake is a strong acceleration on any axis
        if ((((float) Math.abs(x)) > 19.0f || ((float) Math.abs(y)) > 19.0f || ((float) Math.abs(z)) > 19.0f) && !this.shaking) {
            this.shaking = true;
            startShake();
        }
    }

    private AudioManager audioManager;
    DialogInterface.OnCancelListener cancelListener6 = new DialogCancelListener(this);
    private ShakeCallback shakeViewListener = new ShakeViewListener(this);
    /**
     * Music stream volume taken in onCreate and written back in onDestroy.
     */
    private int savedVolume;
    private ShakeAnimationView shakeAnimationView;
    private ShakeView shakeView;
    private SensorManager sensorManager;
    AlphaAnimation fadeAnimation;
    /**
     * Set when a shake is detected, and cleared by showNoNetwork so a new shake can start.
     */
    boolean shaking = false;
    private BroadcastReceiver receiver = new ShakeVideoReceiver(this);
    VideoInfoView videoInfoView;
    MediaPlayer mediaPlayer;
    private SegmentedInterpolator interpolator;
    private TranslateAnimation slideAnimation;
    VideoInfo videoInfo;
    private MediaPlayer.OnCompletionListener completionListener = new MediaCompletionListener(this);
    private View.OnClickListener videoClickListener = new VideoClickListener(this);
    private View.OnClickListener videoButtonClickListener = new VideoButtonClickListener(this);
    boolean dataLoaded = false;
    boolean animating = false;
    private Animation.AnimationListener fadeListener = new ShakeAnimationListener(this);
    private Animation.AnimationListener slideListener = new SlideAnimationListener(this);
    boolean sensorRegistered = false;
    private View.OnClickListener shakeButtonListener = new ShakeButtonClickListener(this);
}
