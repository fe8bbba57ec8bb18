/*
 * Offers a network diagnosis in a dialog that the back key cannot close. Each constructor prepares
 * a set of HTTP requests, and pressing confirm hands them, together with an AnalysisCallback, to
 * NetAnalyzer. The callback advances the integer step (0 at the start, then 3 to 6 while running),
 * and every step change is posted to a main-looper handler that rewrites the message and the
 * button state. A static flag and a stored preference decide whether the dialog should be offered
 * automatically. Result lines gathered by the callback stay in the shared results list until they
 * are reported.
 */
package com.sysato.kankan.helper;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.sysato.kankan.api2.KankanApi;
import com.sysato.kankan.model.VideoInfo;
import com.sysato.kankan.cache.ItemCacheManager;
import com.sysato.kankan.dialog.MessageDialog;
import com.sysato.phone.R;
import com.bravovio.AppConfig;
import com.bravovio.util.PreferenceUtil;
import com.bravovio.web.HttpRequest;

import java.util.ArrayList;

public class NetAnalysisDialog extends MessageDialog {
    private static final String[] probeHosts;
    /**
     * Only ever set to true, by the showDialog overloads; once it is set, shouldAutoShow returns
     * false for the rest of the process.
     */
    private static boolean dialogShown = false;
    /**
     * Filled by AnalysisCallback.onResult and read in onComplete to choose between reporting the
     * results and letting the user retry.
     */
    ArrayList<String> results = new ArrayList<>();
    /**
     * Bound to the main looper so that setStep and the callback's dismissal can be triggered from
     * any thread yet still touch the views on the UI thread.
     */
    Handler handler = new Handler(Looper.getMainLooper());
    private boolean autoMode;
    private HttpRequest[] requests;
    private int step;

    private Runnable messageUpdater = new DialogRefreshRunnable(this);
    private NetAnalysisListener listener = new AnalysisCallback(this);

    Runnable dismissRunnable = new UploadSuccessRunnable(this);

    private NetAnalysisDialog(Context activity) {
        super(activity);
        this.requests = buildDefaultRequests();
        this.autoMode = true;
        resetState(activity);
    }

    private NetAnalysisDialog(Context activity, int videoId, int episodeId) {
        super(activity);
        this.requests = buildVideoRequests(videoId, episodeId);
        this.autoMode = true;
        resetState(activity);
    }

    private NetAnalysisDialog(Context activity, String word, int categoryId, int sortType, int episodeCount, String yearRank, String yearRegion) {
        super(activity);
        this.requests = buildSearchRequests(word, categoryId, sortType, episodeCount, yearRank, yearRegion);
        this.autoMode = true;
        resetState(activity);
    }

    private NetAnalysisDialog(Context activity, boolean withFeed) {
        super(activity);
        this.requests = buildFullRequests();
        // Only this overload lets the caller turn autoMode off, which selects the plain intro text
        // instead of the automatic one.
        this.autoMode = withFeed;
        resetState(activity);
    }

    public static void showDialog(Context activity) {
        dialogShown = true;
        new NetAnalysisDialog(activity).show();
    }

    public static void showDialog(Context activity, int videoId, int episodeId) {
        dialogShown = true;
        new NetAnalysisDialog(activity, videoId, episodeId).show();
    }

    public static void showDialog(Context activity, String word, int categoryId, int sortType, int episodeCount, String yearRank, String yearRegion) {
        dialogShown = true;
        new NetAnalysisDialog(activity, word, categoryId, sortType, episodeCount, yearRank, yearRegion).show();
    }

    /**
     * The flag is raised only when withFeed is true, so showDialog(context, false) still leaves
     * automatic showing possible.
     */
    public static void showDialog(Context activity, boolean withFeed) {
        if (withFeed) {
            dialogShown = true;
        }
        new NetAnalysisDialog(activity, withFeed).show();
    }

    public static void setAutoShow(boolean b) {
        PreferenceUtil.putBoolean("auto_show_analysis_dialog", b);
    }

    /**
     * Looks the video up in the item cache first and, on a miss, fetches it through TaskFactory
     * and caches it. Returns null when neither source yields a video.
     */
    private static HttpRequest[] buildVideoRequests(int videoId, int episodeId) {
        VideoInfo video = ItemCacheManager.getCached(videoId);
        if (video == null) {
            video = TaskFactory.getVideoById(videoId);
            if (video != null) {
                ItemCacheManager.put(video);
            }
        }
        if (video == null) {
            return null;
        }
        // When an episode list is present, an in-range episodeId picks that episode's id and any
        // other value falls back to the first episode; for example, 3 episodes and episodeId 5
        // give episodes[0].id. Without a list, episodeId itself is used when 0 < episodeId <
        // episodeCount; otherwise site stays 0.
        int site = 0;
        if (video.episodes != null) {
            if ((episodeId >= 0) && (episodeId < video.episodes.length)) {
                site = video.episodes[episodeId].id;
            } else {
                site = video.episodes[0].id;
            }
        } else if ((episodeId > 0) && (episodeId < video.episodeCount)) {
            site = episodeId;
        }
        KankanApi api = KankanApi.getInstance();
        // Slot 0 holds a probe request and slot 1 holds the video script request.
        HttpRequest[] requests = new HttpRequest[4];
        requests[0] = buildProbeRequest();
        requests[1] = api.buildMp4ScriptRequest(video.category, video.videoId, site, null, false);
        return requests;
    }

    private static HttpRequest[] buildSearchRequests(String word, int categoryId, int sortType, int episodeCount, String yearRank, String yearRegion) {
        KankanApi api = KankanApi.getInstance();
        HttpRequest[] requests = new HttpRequest[4];
        requests[0] = buildProbeRequest();
        requests[1] = api.buildVideosRequest(word, categoryId, sortType, episodeCount, yearRank, yearRegion);
        return requests;
    }


    /**
     * Shared by all four constructors. It starts at step 0 and disables back-key cancelling, so
     * only the cancel button closes the dialog.
     */
    private void resetState(Context context) {
        this.step = 0;
        setCancelable(false);
        updateMessage(context);
    }

    /**
     * Step values other than 0, 3, 4, 5 and 6 match no case and leave the dialog as it was. Only
     * step 0 enables the confirm button; steps 3 to 6 keep it disabled while an analysis runs.
     */
    void updateMessage(Context context) {

        switch (this.step) {
            case 0:
                setMessageText(context.getString(this.autoMode ? R.string.net_analysis_msg_auto : R.string.net_analysis_msg));
                this.confirmButton.setEnabled(true);

                setConfirmText(R.string.net_analysis_dialog_analyse);
                setCancelText(R.string.net_analysis_dialog_cancel);
                break;
            case 3:
                setMessageText(context.getString(R.string.net_analysis_host_resolve));
                this.confirmButton.setEnabled(false);

                setConfirmText(R.string.net_analysis_dialog_analyse);
                setCancelText(R.string.net_analysis_dialog_cancel);
                break;
            case 4:
                setMessageText(context.getString(R.string.net_analysis_route_trace));
                this.confirmButton.setEnabled(false);

                setConfirmText(R.string.net_analysis_dialog_analyse);
                setCancelText(R.string.net_analysis_dialog_cancel);
                break;
            case 5:
                setMessageText(context.getString(R.string.net_analysis_connect));
                this.confirmButton.setEnabled(false);

                setConfirmText(R.string.net_analysis_dialog_analyse);
                setCancelText(R.string.net_analysis_dialog_cancel);
                break;
            case 6:
                setMessageText(context.getString(R.string.net_analysis_receive));
                this.confirmButton.setEnabled(false);
                setConfirmText(R.string.net_analysis_dialog_analyse);
                setCancelText(R.string.net_analysis_dialog_cancel);
                break;
        }
    }

    /**
     * Stores the step first and then posts the redraw, so updateMessage reads the new value when
     * it runs on the main thread.
     */
    final void setStep(int step) {
        this.step = step;
        this.handler.post(this.messageUpdater);
    }

    /**
     * True only when the network is up, no dialog has been shown in this process, and the stored
     * preference (default true) allows it.
     */
    public static boolean shouldAutoShow() {
        return (AppConfig.networkAvailable) && (!dialogShown) && (isAutoShowSetting());
    }

    public static boolean isAutoShowSetting() {
        return PreferenceUtil.getBoolean("auto_show_analysis_dialog", true);
    }

    private static HttpRequest[] buildDefaultRequests() {
        KankanApi api = KankanApi.getInstance();
        HttpRequest[] requests = new HttpRequest[4];
        requests[0] = buildProbeRequest();
        requests[1] = api.createDefaultRequest();
        return requests;
    }

    private static HttpRequest[] buildFullRequests() {
        KankanApi api = KankanApi.getInstance();
        // Unlike the other builders, this one fills all four slots, adding a video-list request
        // and a script request with fixed arguments.
        HttpRequest[] requests = {buildProbeRequest(), api.createDefaultRequest(), api.buildVideosRequest("movie", -1, -1, -1, null, null), api.buildMp4ScriptRequest(1, 2368, 0, null, false)};
        return requests;
    }

    /**
     * Picks one of the probe hosts by the clock; for example, at 1000 ms past the epoch, 1000 % 3
     * = 1 selects the second host. HTTPS support is switched on for the request.
     */
    private static HttpRequest buildProbeRequest() {
        int index = (int) (System.currentTimeMillis() % probeHosts.length);
        HttpRequest request = new HttpRequest(probeHosts[index]).setSupportHttps(true);
        return request;
    }

    @Override
    protected void onConfirm() {
        // Without a network, the press only shows a toast and the step stays unchanged.
        if (!AppConfig.networkAvailable) {
            Toast.makeText(getContext(), R.string.no_network, 0).show();
            return;
        }
        // Only step 0 starts an analysis; presses in any other step do nothing. The step is set to
        // 3 right after the requests are handed off, so the resolve stage shows even before
        // onStart arrives.
        switch (this.step) {
            case 0:
                NetAnalyzer.runNetAnalysis(this.requests, this.listener);
                setStep(3);
                break;
        }
    }

    @Override
    protected void onCancel() {
        dismiss();
    }

    static {
        String[] hosts = new String[3];
        hosts[0] = "http://www.google.com";
        hosts[1] = "http://www.facebook.com";
        hosts[2] = "http://www.wikipedia.org";
        probeHosts = hosts;
    }
}
