/*
 * Common base for the app's screens. It records the foreground instance and keeps a static stack
 * of weak references to each created screen. It registers a broadcast receiver in onCreate and
 * removes it in onDestroy. URLs go through handleUrl or loadUrl, which pass them to UriRouter and
 * may ask setPendingDialog for a loading dialog based on the returned status. While the activity
 * is not resumed, the dialog id waits in the static pendingDialogId, and onResume shows it through
 * onSeekComplete. onPause dismisses the dialog but keeps that id, so the same loading dialog comes
 * back on the next resume.
 */
package com.sysato.kankan.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.sysato.kankan.AppPrefs;
import com.sysato.kankan.Kankan;
import com.sysato.kankan.NetworkListener;
import com.sysato.kankan.WelcomeActivity;
import com.sysato.kankan.activity.account.OtherUserDetailActivity;
import com.sysato.kankan.activity.detail.PeopleDetailActivity;
import com.sysato.kankan.model.AppDetail;
import com.sysato.kankan.model.VideoItem;
import com.sysato.kankan.db.VideoDao;
import com.sysato.kankan.dialog.MessageDialog;
import com.sysato.kankan.dialog.ProgressDialog2;
import com.sysato.kankan.helper.UriRouter;
import com.sysato.kankan.helper.UserSession;
import com.sysato.kankan.helper.VideoUtils;
import com.sysato.phone.R;
import com.bravovio.LaunchState;
import com.bravovio.ad.AdListener;
import com.bravovio.ad.AdManager;
import com.bravovio.analytics.Analytics;
import com.bravovio.thirdparty.ThirdPartyCallback;
import com.bravovio.thirdparty.ThirdPartyLogin;
import com.bravovio.util.NetworkUtils;

import java.lang.ref.WeakReference;
import java.util.LinkedList;
import java.util.Locale;

public abstract class BaseActivity extends Activity implements NetworkListener {
    private static final String className = BaseActivity.class.getName();
    /**
     * @Fields foregroundInstance : 前台activity
     */
    private static BaseActivity foregroundInstance;

    /**
     * Application object, cast in onCreate. onResume registers this activity as its network
     * listener and onPause clears it, so only a resumed screen gets onNetworkStateChanged.
     */
    private Kankan app;
    
    /**
     * True from onResume to onPause. setPendingDialog shows a dialog only while this is true;
     * otherwise it only records the id.
     */
    protected boolean resumed;
    
    /**
     * @Fields activityStack : activity栈
     */
    private static LinkedList<WeakReference<Activity>> activityStack = new LinkedList<WeakReference<Activity>>();
    
    /**
     * @Fields pendingDialogId : 悬念的Loading对话框id
     */
    static int pendingDialogId = -1;
    
    /** 当前加载的url */
    protected String currentUrl;
    
    /**
     * The single progress dialog that createDialog reuses. It is set to null after a successful
     * dismiss.
     */
    Dialog dialog;
    /**
     * Caller's cancel listener, which dialogCancelListener forwards to. It is replaced only when a
     * cancelable dialog is created; a non-cancelable call leaves the previous one in place.
     */
    DialogInterface.OnCancelListener cancelListener;
    
    /**
     * Time in milliseconds of the last click that isDoubleClick accepted.
     */
    private long lastClickTime;
    
    /**
     * @Fields handler : 消息处理器
     */
    public Handler handler;

    /**
     * Keeps dialog 6 from being shown again while it is up. onNetworkStateChanged sets it and
     * notifyCancelListener clears it.
     */
    public boolean mobileNoticeShown = false;
    
    /**
     * @Fields networkReceiver : 广播事件接收器
     */
    private BroadcastReceiver networkReceiver = new UserActionReceiver(this);

    /**
     * Passed to ThirdPartyLogin.init in onCreate, which runs only for the first screen created in
     * the process.
     */
    private ThirdPartyCallback thirdPartyInitListener = new ThirdPartyCallbackAdapter(this);

    public AdListener adListener = new SearchAdCallback(this);
    
    /**
     * @param dialogId 提示文字资源ID
     * @param cancelable 取消标记
     * @Title: createDialog
     * @Description: 创建对话框
     */
    protected Dialog createDialog(int dialogId, boolean cancelable) {
        // With a null listener, cancelling only runs dialogCancelListener's own dialog.cancel().
        return createDialog(dialogId, cancelable, null);
    }
    
    /**
     * @param dialogId 提示文字资源ID
     * @param cancelable 取消标记
     * @param listener 对话框取消监听器
     * @Title: createDialog
     * @Description: 创建对话框
     */
    protected Dialog createDialog(int dialogId, boolean cancelable, DialogInterface.OnCancelListener listener) {
        Dialog dialog = null;
        // Only one progress dialog exists per activity. If one is already held, its text,
        // cancelable flag and listener are updated in place instead of building a second one.
        if (this.dialog == null) {
            dialog = new ProgressDialog2(this);
            ((ProgressDialog2)dialog).setProgressText(dialogId);
            dialog.setCancelable(cancelable);
            if (cancelable) {
                dialog.setOnCancelListener(dialogCancelListener);
                // The caller's listener is kept only for cancelable dialogs, because
                // dialogCancelListener is attached only then.
                cancelListener = listener;
            }
            this.dialog = dialog;
        } else {
            this.dialog.setCancelable(cancelable);
            if (cancelable) {
                this.dialog.setOnCancelListener(dialogCancelListener);
                cancelListener = listener;
            }
            dialog = this.dialog;
            ((ProgressDialog2)dialog).setProgressText(dialogId);
        }
        // The dialog is returned without being shown; setPendingDialog calls show().
        return dialog;
    }
    
    /**
     * keep=true (from onPause) leaves pendingDialogId set so onResume can bring the dialog back.
     * keep=false (from hideLoading) clears it, so the dialog stays gone.
     */
    private void dismissDialog2(boolean keep) {
        if (dialog != null) {
            if (!keep) {
                pendingDialogId = -1;
            }
            try {
                dialog.dismiss();
                // The field is cleared only after dismiss returns. If dismiss throws
                // IllegalArgumentException, the old dialog stays referenced and the next
                // createDialog reuses it.
                dialog = null;
            } catch (IllegalArgumentException e) {
            }
        }
    }
    
    /**
     * @return 返回前台Activity
     * @Title: getForegroundInstance
     */
    public static BaseActivity getForegroundInstance() {
        // Null when no BaseActivity is between onStart and onStop.
        return foregroundInstance;
    }
    
    /**
     * @Title: onSeekComplete
     * @Description: 显示挂起的Loading对话框
     */
    private void onSeekComplete() {
        // Called from onResume. It rebuilds and shows the dialog that was parked while paused; -1
        // means none.
        if (pendingDialogId != -1) {
            setPendingDialog(pendingDialogId);
        }
    }
    
    /**
     * @param url 待处理的url
     * @Title: handleUrl
     * @Description: 处理url
     */
    public int handleUrl(String url) {
        // Short-circuit order means isDoubleClick runs, and updates lastClickTime, only for a
        // non-empty URL that differs from the one being loaded.
        if (TextUtils.isEmpty(url) || url.equals(currentUrl) || isDoubleClick()) {
            return -1;
        }
        // currentUrl is set before routing, so a repeat of the same URL is rejected while this one
        // is still in progress.
        currentUrl = url;
        int status = UriRouter.route(this, url, new ResultCallback(this));
        // Status 0 clears currentUrl so the same URL can be opened again. Statuses 1 and 9 show
        // loading dialog 0 (video data), and 10 shows dialog 10 (people detail). Any other status
        // leaves currentUrl set and shows nothing.
        switch (status) {
        case 0:
            currentUrl = null;
            break;
        case 1:
        case 9:
            this.setPendingDialog(0);
            break;
        case 10:
            this.setPendingDialog(10);
            break;
        }
        return status;
    }
    
    /**
     * Cancelling a data-loading dialog drops the pending id and closes the whole screen, not just
     * the dialog.
     */
    private DialogInterface.OnCancelListener loadingCancelListener = new DialogInterface.OnCancelListener() {
        
        @Override
        public void onCancel(DialogInterface dialog) {
            pendingDialogId = -1;
            finish();
        }
    };
    
    private DialogInterface.OnCancelListener videoLoadingCancelListener = new DialogInterface.OnCancelListener() {
        
        @Override
        public void onCancel(DialogInterface dialog) {
            pendingDialogId = -1;
            finish();
        }
    };


    /**
     * Installed on every cancelable dialog from createDialog. It runs the caller's listener first,
     * then cancels the dialog.
     */
    private DialogInterface.OnCancelListener dialogCancelListener = new DialogInterface.OnCancelListener() {
        
        @Override
        public void onCancel(DialogInterface dialog) {
            if (cancelListener != null) {
                cancelListener.onCancel(dialog);
            }
            dialog.cancel();
        }
    };
    
    /**
     * @Title: createLoadingDialog
     * @Description: 创建等待数据加载Loading对话框
     */
    protected Dialog createLoadingDialog(int id) {
        // Maps loading ids to texts. Id 0 uses the video listener; ids 10 and 15 use
        // loadingCancelListener. All are cancelable, and any other id returns null.
        Dialog dialog = null;
        switch (id) {
        
        case 0:
            dialog = createDialog(R.string.loading_video_data, true, videoLoadingCancelListener);
            break;
            
        case 10:
            dialog = createDialog(R.string.load_detail_people, true, loadingCancelListener);
            break;
        
        case 15:
            dialog = createDialog(R.string.loading_data, true, loadingCancelListener);
            break;
            
        default:
            break;
        }
        return dialog;
    }
    
    /**
     * @param id 对话框id
     * @Title: setPendingDialog
     * @Description: 设置对话框
     */
    public void setPendingDialog(int id) {
        // Example: onNewIntent runs handleUrl before onResume, so resumed is false and only
        // pendingDialogId=0 is stored. onResume then calls onSeekComplete, which calls
        // setPendingDialog(0) and shows it.
        if (!resumed) {
            pendingDialogId = id;
        } else {
            Dialog dialog = createLoadingDialog(id);
            // For an id that createLoadingDialog does not map, this.dialog becomes null and
            // pendingDialogId keeps its old value.
            this.dialog = dialog;
            if (dialog != null) {
                pendingDialogId = id;
                dialog.show();
            }
        }
    }
    
    /**
     * @Title: hideLoading
     * @Description: 隐藏Loading对话框
     */
    public void hideLoading() {
        // Clears the pending id as well, so a later resume does not bring the dialog back.
        dismissDialog2(false);
    }
    
    /**
     * @return 是否双击
     * @Title: isDoubleClick
     * @Description: 判断是否双击
     */
    public boolean isDoubleClick() {
        // Example: a click at t=1000 is accepted. A click at 1500 (diff 500) is a double click and
        // lastClickTime stays 1000, so a click at 1900 (diff 900) is accepted. A diff of zero or
        // less also counts as a new click.
        long curTime = System.currentTimeMillis();
        long diff = curTime - lastClickTime;
        if (0 < diff && diff < 800L) {
            return true;
        }
        lastClickTime = curTime;
        return false;
    }
    
    /**
     * @param msg 消息
     * @Title: handleMessage
     * @Description: 处理消息
     */
    protected void handleMessage(Message msg) {
        
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 17 returns playback state. It is saved to history only when video_id is present
        // and at least 0, since the default is -1. This branch does not call super or
        // ThirdPartyLogin.
        if (requestCode == 17) {
            if (data != null) {
                String videoType = data.getStringExtra("video_type");
                int videoId = data.getIntExtra("video_id", -1);
                int episodeId = data.getIntExtra("episode_id", -1);
                String videoImage = data.getStringExtra("video_image");
                String videoTitle = data.getStringExtra("video_title");
                String episodeTitle = data.getStringExtra("episode_title");
                String siteType = data.getStringExtra("site_type");
                String siteImage = data.getStringExtra("site_image");
                int totalPosition = data.getIntExtra("total_position", 0);
                int curIndex = data.getIntExtra("cur_index", 0);
                int curPosition = data.getIntExtra("cur_position", 0);
                if (videoId >= 0) {
                    VideoDao.saveHistory(videoType, videoId, episodeId, videoImage, videoTitle, episodeTitle, siteType, siteImage,
                            totalPosition, curIndex, curPosition);
                }
            }
            
        } else {
            // Any other request is offered to the third-party login first, then to the framework.
            ThirdPartyLogin.onActivityResult(this, requestCode, resultCode, data);
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
    
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        handler = new ActivityHandler(this);
        // Each created screen is pushed onto the shared stack. Entries leave it only in
        // finishOtherActivities.
        activityStack.add(new WeakReference<Activity>(this));

        // The static exitPending flag makes ThirdPartyLogin.init run once per process, for the
        // first screen created.
        if (!Kankan.exitPending) {
            ThirdPartyLogin.init(this, thirdPartyInitListener);
            Kankan.exitPending = true;
        }
        Kankan.welcomeActive = true;
        
        app = (Kankan) getApplication();
        
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.sysato.phone.intent.action.notify_network_change");
        intentFilter.addAction("com.sysato.phone.intent.action.get_video_info");
        intentFilter.addAction("com.sysato.phone.intent.action.get_detail_people");
        intentFilter.addAction("com.sysato.phone.intent.action.get_search_cache");
        intentFilter.addAction("com.sysato.phone.intent.action.get_user_profile_finish");
        intentFilter.addAction("com.sysato.phone.intent.action.too_many_login");

        // Paired with unregisterSafely in onDestroy. The receiver handles the network, video info,
        // people detail, search cache, profile and too-many-login actions above.
        this.registerReceiver(networkReceiver, intentFilter);

        // The profile refresh is considered only when a login token exists. Times here are in
        // seconds.
        if (UserSession.getToken(this.getApplicationContext()) != null) {
            long currentVisitTime = System.currentTimeMillis()/1000;
            boolean reset = false;
            // A reset is forced when both stored times are zero. It is also forced when
            // lastNetworkCheck + lastWelcomeTime is earlier than now and lastWelcomeTime is
            // non-zero; that case also zeroes lastWelcomeTime.
            if (Kankan.lastNetworkCheck == 0 && Kankan.lastWelcomeTime == 0) {
                reset = true;
            } else {
                if (Kankan.lastNetworkCheck + Kankan.lastWelcomeTime < currentVisitTime  && Kankan.lastWelcomeTime != 0) {
                    Kankan.lastWelcomeTime = 0;
                    reset = true;
                }
            }

            // 每8小时或重置后上传一次
            if(currentVisitTime - Kankan.lastNetworkCheck >= 28800L || reset) {
                // Example: with lastNetworkCheck 1000 and now 30000, the gap of 29000 is at least
                // 28800, so getProfile runs.
                UserSession.getProfile(this);
            }
        }
    }

    @Override
    @Deprecated
    protected Dialog onCreateDialog(int id) {
        // Only id 6, the mobile-network notice requested by onNetworkStateChanged, is built here.
        // Its message includes the current network name, cancelling clears mobileNoticeShown, and
        // ActionCallback handles the two buttons.
        Dialog dialog = null;
        switch (id) {
        
        case 6:
            MessageDialog messageDialog = new MessageDialog(this);
            dialog = messageDialog;
            messageDialog.setOnCancelListener(notifyCancelListener);
            messageDialog.setMessageText(getString(R.string.notify_mobile, NetworkUtils.getNetworkName(this)));
            messageDialog.setConfirmText(R.string.notify_know);
            messageDialog.setCancelText(R.string.no_notify_any_more);
            messageDialog.setCallback(new ActionCallback(this));
            break;
        
        default:
            dialog = super.onCreateDialog(id);
        }
        
        return dialog;
    }
    
    @Override
    protected void onDestroy() {
        // unregisterSafely ignores the exception thrown if the receiver is no longer registered.
        unregisterSafely(networkReceiver);
        super.onDestroy();
    }
    
    @Override
    protected void onNewIntent(Intent intent) {
        // A push intent carries its target in push_message_url. handleUrl ignores a missing or
        // empty value.
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            String url = bundle.getString("push_message_url");
            handleUrl(url);
        }
    }
    
    /*
     * 网络状态变化提示取消事件处理器
     */
    private DialogInterface.OnCancelListener notifyCancelListener = new DialogInterface.OnCancelListener() {
        
        @Override
        public void onCancel(DialogInterface dialog) {
            mobileNoticeShown = false;
        }
    };
    
    @Override
    protected void onPause() {
        // Pairs with the isIntervalElapsed(this, null, 4) check in onResume.
        Analytics.onPause(this);
        AdManager.markShown(this, null, 4);
        app.setListener((NetworkListener)null);
        // resumed is cleared before dismissDialog2(true), so the kept pending id is shown again on
        // the next resume and not by a call made during the pause.
        resumed = false;
        dismissDialog2(true);
        super.onPause();
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        // resumed is set before anything below, so dialogs requested by the pending URL or
        // onSeekComplete are shown at once.
        resumed = true;
        Analytics.onResume(this);
        setLanguage(AppPrefs.getSettingLanguage(this));
        // When the interval has elapsed, WelcomeActivity is reopened, and the listener, pending
        // URL and parked dialog are left for a later resume.
        if (AdManager.isIntervalElapsed(this, null, 4)) {
            Intent intent = new Intent(this, WelcomeActivity.class);
            intent.putExtra("welcome_reopen", true);
            startActivity(intent);
        } else {
            app.setListener((NetworkListener)this);
            if (LaunchState.hasPendingUrl) {
                // The flag is cleared before handleUrl, so the pending URL is consumed only once
                // even if routing resumes this screen again.
                LaunchState.hasPendingUrl = false;
                handleUrl(LaunchState.pendingUrl);
            }
            onSeekComplete();
        }
    }
    
    public final void playEpisode(int videoId, int episodeNumber, String siteType) {
        VideoUtils.startPlayer(this, videoId, episodeNumber, siteType);
    }

    public final void openVideoPage(int videoId) {
        // Uses handleUrl, so the same-URL and double-click guards apply.
        handleUrl(UriRouter.buildVideoUri(videoId, -1, null, false));
    }

    public final void playVideo(int videoId) {
        // Episode -1 and a null site are passed straight to VideoUtils.startPlayer.
        playEpisode(videoId, -1, null);
    }
    
    public void finishOtherActivities(Activity savedActivity) {
    	// Pops from the newest end until the stack is empty. Each live screen whose class differs
    	// from savedActivity's is finished; screens of that class stay open but lose their entry.
    	// Cleared references are skipped, and a null entry stops the loop.
    	while (!activityStack.isEmpty()) {
	    	WeakReference<Activity> reference = activityStack.removeLast();
	    	if (reference != null) {
	    		Activity activity = reference.get();
	    		if (activity != null && !activity.getClass().getCanonicalName().equals(savedActivity.getClass().getCanonicalName())) {
	    			activity.finish();
	    		}
	    	} else {
	    		break;
	    	}
    	}
    }
    
    @Override
    protected void onStart() {
        super.onStart();
        // onStart of a new screen runs before onStop of the one it covers, which is why onStop
        // clears the field only if it still points to itself.
        foregroundInstance = this;
    }
    
    @Override
    protected void onStop() {
        // Example: A opens B. B.onStart sets B, then A.onStop sees B and leaves the field alone.
        if (foregroundInstance == this) {
            foregroundInstance = null;
        }
        super.onStop();
    }
    
    public final void openPeopleDetail(AppDetail appDetail, boolean fromSearch) {
        // Started with request code 0, so the result goes to the non-17 branch of
        // onActivityResult.
        Intent intent = new Intent(this, PeopleDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("detail_people", appDetail);
        bundle.putBoolean("from_search", fromSearch);
        intent.putExtras(bundle);
        startActivityForResult(intent, 0);
        this.overridePendingTransition(R.anim.right_in, R.anim.left_out);
    }

    public final void openUserDetail(Activity activity, VideoItem user) {
        // The intent is built with the given activity as context but started from this one. A null
        // user starts the screen with no extras.
        Intent intent = new Intent(activity, OtherUserDetailActivity.class);
        if (user != null) {
            Bundle bundle = new Bundle();
            bundle.putParcelable("user_info", user);
            intent.putExtras(bundle);
        }
        startActivity(intent);
        this.overridePendingTransition(R.anim.right_in, R.anim.left_out);
    }
    
    /*
     * 网络状态检查器
     */
    @Override
    public void onNetworkStateChanged(boolean hasConnection) {
        // The notice appears only when the connection is lost, the user has network notices turned
        // on, no update is pending, and the notice is not already up.
        if (!hasConnection && AppPrefs.isNotifyNetwork(this) &&
                !AppPrefs.hasPendingUpdate && !mobileNoticeShown) {
            // Set before showDialog so repeated callbacks do not queue it again. Managed dialogs
            // are created once, so the network name in the text is the one from the first time.
            mobileNoticeShown = true;
            showDialog(6);
        }
    }
    
    @Override
    public void onSyncComplete() {
    }
    
    /**
     * Walks all descendants recursively. It clears each child's background and each ImageView's
     * drawable, but leaves the given group's own background as it is.
     */
    protected void recycleViews(ViewGroup viewGroup) {
        if (viewGroup != null) {
            int num = viewGroup.getChildCount();
            for (int i = 0; i < num; i++) {
                View chiView = viewGroup.getChildAt(i);
                if (chiView != null) {
                    chiView.setBackgroundDrawable(null);
                    if (chiView instanceof ImageView) {
                        ((ImageView)chiView).setImageDrawable(null);
                    } else if (chiView instanceof ViewGroup) {
                        recycleViews((ViewGroup)chiView);
                    }
                }
            }
        }
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
    }

    public void startSubActivity(Context packageContext, Class<?> cls) {
        Intent intent = new Intent(packageContext, cls);
        startActivity(intent);
        overridePendingTransition(R.anim.right_in, R.anim.left_out);
    }

    /**
     * Uses the reverse slide (left_in/right_out). The other start helpers slide forward
     * (right_in/left_out).
     */
    public void startActivityWithAnim(Context packageContext, Class<?> cls) {
        Intent intent = new Intent(packageContext, cls);
        startActivity(intent);
        overridePendingTransition(R.anim.left_in, R.anim.right_out);
    }

    public void startActivityForResultWithAnim(Context packageContext, Class<?> cls, int request) {
        Intent intent = new Intent(packageContext, cls);
        startActivityForResult(intent, request);
        overridePendingTransition(R.anim.right_in, R.anim.left_out);
    }

    public void startActivityWithBundle(Context packageContext, Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(packageContext, cls);
        intent.putExtras(bundle);
        startActivity(intent);
        overridePendingTransition(R.anim.right_in, R.anim.left_out);
    }

    protected void unregisterSafely(BroadcastReceiver receiver) {
        try {
            // unregisterReceiver throws IllegalArgumentException for a receiver that is not
            // registered; it is ignored here.
            this.unregisterReceiver(receiver);
        } catch (IllegalArgumentException e) {
        }
    }

    /**
     * Handles statuses like handleUrl but has no same-URL or double-click guard and routes without
     * a result callback.
     */
    public int loadUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return -1;
        }
        currentUrl = url;
        int status = UriRouter.route(this, url);
        switch (status) {
            case 0:
                currentUrl = null;
                break;

            case 1:
            case 9:
                this.setPendingDialog(0);
                break;
            case 10:
                this.setPendingDialog(10);
                break;
        }
        return status;
    }

    public void setLanguage(int lanType) {
        // A negative value leaves both the stored setting and the locale unchanged. 1, 2 and 3
        // select simplified Chinese, traditional Chinese and English; any other value uses the
        // device default.
        if (lanType >= 0) {
            AppPrefs.setSettingLanguage(this, lanType);

            Locale locale;
            Resources resources = getResources();
            Configuration config = resources.getConfiguration();
            switch (lanType) {
                case 1:
                    locale = Locale.SIMPLIFIED_CHINESE;
                    break;
                case 2:
                    locale = Locale.TRADITIONAL_CHINESE;
                    break;
                case 3:
                    locale = Locale.ENGLISH;
                    break;
                default:
                    locale = Locale.getDefault();
                    break;
            }
            config.locale = locale;
            // Only resources looked up after this call use the new locale. onResume calls this on
            // each resume with the stored value.
            resources.updateConfiguration(config, resources.getDisplayMetrics());
        }
    }
}
