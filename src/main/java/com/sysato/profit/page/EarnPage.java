/*
 * Builds the earn tab: inflates its layout, connects the list to EarnInfoAdapter and this
 * package's listener classes, and starts loading tasks at once. The listeners and callbacks hold
 * this page and use its package-private fields directly: requesting keeps list fetches from
 * overlapping, hasMore allows paging, and earnList holds the latest list. Task progress is kept
 * two ways. An integer in preferences, stored per user and per package, records that a wall task
 * was started. Timestamp-encrypted POSTs report status changes to the server, and their callbacks
 * update the item and redraw the list.
 */
package com.sysato.profit.page;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.sysato.kankan.AppPrefs;
import com.sysato.kankan.api2.JsonBuilder;
import com.sysato.phone.R;
import com.sysato.profit.ProfitActivity;
import com.sysato.profit.adapter.EarnInfoAdapter;
import com.sysato.profit.model.ApiEarnArray;
import com.sysato.profit.model.ApiStatus;
import com.bravovio.AppConfig;
import com.bravovio.util.PreferenceUtil;
import com.bravovio.util.SecurityUtils;
import com.bravovio.web.HttpExecutor;
import com.bravovio.web.HttpRequest;
import com.bravovio.web.ResponseListener;

import java.util.ArrayList;

public class EarnPage implements Page {

    private View rootView;
    /**
     * Shared by loadWalls and loadMore; it hands each received list to the adapter.
     */
    private ResponseListener wallsCallback = new WallsCallback(this);

    ProfitActivity activity;
    SwipeRefreshLayout refreshLayout;
    ListView listView;
    TextView stateText;

    EarnInfoAdapter adapter;
    /**
     * Latest list received; CheckWallTasksRunnable walks it, and checkWallTasks does nothing while
     * it is null.
     */
    ArrayList<ApiEarnArray.EarnInfo> earnList;

    /**
     * Set when a list fetch starts and cleared in WallsCallback; the scroll, refresh and retry
     * listeners check it before starting another fetch.
     */
    boolean requesting = false;
    /**
     * Copied from each non-empty response; scrolling to the end calls loadMore only while it is
     * true.
     */
    boolean hasMore = false;

    public EarnPage(ProfitActivity activity) {
        this.activity = activity;

        LayoutInflater inflater = activity.getLayoutInflater();
        rootView = inflater.inflate(R.layout.pager_earn, null);

        refreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.missionListRefresh);
        listView = (ListView) rootView.findViewById(R.id.missionList);
        stateText = (TextView) rootView.findViewById(R.id.loadState);

        adapter = new EarnInfoAdapter(activity);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new EarnItemClickListener(this));
        // The list stays hidden, with the state text showing the searching message, until the
        // first non-empty response arrives.
        listView.setVisibility(View.GONE);
        listView.setOnScrollListener(new EarnScrollListener(this));
        stateText.setText(R.string.profit_searching);
        stateText.setOnClickListener(new RetryClickListener(this));

        refreshLayout.setOnRefreshListener(new RefreshListener(this));

        // Fetching starts in the constructor, so the page needs no separate start call.
        loadWalls(false);
    }

    /**
     * The key joins the user id and package name: user 42 and package a.b give
     * profit_status_42_a.b. With no user id or nothing saved, the result is 0.
     */
    int readTaskStatus(String packageName) {
        String userId = AppPrefs.getUserId(activity);
        if (!TextUtils.isEmpty(userId)) {
            return PreferenceUtil.getInt(activity, "profit_status_"
                    + userId + "_" + packageName, 0);
        } else {
            return 0;
        }
    }

    void saveTaskStatus(String packageName, int status) {
        String userId = AppPrefs.getUserId(activity);
        // Without a user id nothing is stored, so readTaskStatus keeps returning 0 for that
        // package.
        if (!TextUtils.isEmpty(userId)) {
            PreferenceUtil.putInt(activity, "profit_status_"
                    + userId + "_" + packageName, status);
        }
    }

    /**
     * Claims a task by sending status 2; EarnTaskCallback marks it earned when the server reports
     * success.
     */
    void submitEarned(ApiEarnArray.EarnInfo info) {
        if (info == null) {
            return;
        }
        long timestamp = System.currentTimeMillis();
        String data = JsonBuilder.create()
                .putString("task_id", info.taskId)
                .putString("access_token", AppPrefs.accessToken)
                .putString("google_id", AppConfig.googleId)
                .putString("android_id", AppConfig.androidId)
                .putString("udid", AppConfig.udid)
                .putInt("status", 2)
                .toJsonString();

        // The same timestamp is used to encrypt and is sent as query s, so both must come from
        // this one value.
        data = SecurityUtils.encrypt(data, timestamp);

        HttpRequest request = HttpRequest
                .post("http://api.example/api/walls/setTaskStatus.json")
                .addQuery("s", timestamp)
                .addQuery("data", data)
                .setSupportHttps(true);

        HttpExecutor.execute(request, ApiStatus.class, new EarnTaskCallback(this, info),
                0, null);
    }

    /**
     * Reports the given status for a task; TaskStatusCallback copies that status onto the item
     * only when the server reports success.
     */
    void submitTaskStatus(ApiEarnArray.EarnInfo info, int status) {
        if (info == null) {
            return;
        }
        long timestamp = System.currentTimeMillis();
        String data = JsonBuilder.create()
                .putString("task_id", info.taskId)
                .putString("access_token", AppPrefs.accessToken)
                .putString("google_id", AppConfig.googleId)
                .putString("android_id", AppConfig.androidId)
                .putString("udid", AppConfig.udid)
                .putInt("status", status)
                .toJsonString();

        data = SecurityUtils.encrypt(data, timestamp);

        HttpRequest request = HttpRequest
                .post("http://api.example/api/walls/setTaskStatus.json")
                .addQuery("s", timestamp)
                .addQuery("data", data)
                .setSupportHttps(true);

        HttpExecutor.execute(request, ApiStatus.class, new TaskStatusCallback(this, info, status),
                0, null);
    }

    /**
     * refresh goes to the request's setRefresh; pull-to-refresh passes true, while the first load
     * and retry pass false.
     */
    void loadWalls(boolean refresh) {
        requesting = true;
        HttpRequest request = HttpRequest.get("http://api.example/api/walls.json")
                .addQuery("access_token", AppPrefs.accessToken)
                .addQuery("google_id", AppConfig.googleId)
                .addQuery("android_id", AppConfig.androidId)
                .addQuery("udid", AppConfig.udid)
                .setRefresh(refresh)
                .setSupportHttps(true);
        HttpExecutor.execute(request, ApiEarnArray.class, wallsCallback, 0, null);
    }

    static boolean isAppInstalled(Context ctx, String packageName) {
        final PackageManager pm = ctx.getPackageManager();
        boolean installed = false;
        try {
            // An unknown package throws NameNotFoundException, which is caught so the method just
            // returns false.
            installed = pm.getApplicationInfo(packageName, 0) != null;
        } catch (PackageManager.NameNotFoundException e) {
            // Ignore
        }
        return installed;
    }

    /**
     * Same query as loadWalls but marked with setGetMore; the reply reaches WallsCallback, which
     * passes the received list to setEarnList whole.
     */
    final void loadMore() {
        requesting = true;
        HttpRequest request = HttpRequest.get("http://api.example/api/walls.json")
                .addQuery("access_token", AppPrefs.accessToken)
                .addQuery("google_id", AppConfig.googleId)
                .addQuery("android_id", AppConfig.androidId)
                .addQuery("udid", AppConfig.udid)
                .setGetMore(true)
                .setSupportHttps(true);
        HttpExecutor.execute(request, ApiEarnArray.class, wallsCallback, 0, null);
    }

    public View getRootView() {
        return rootView;
    }

    @Override
    public void reload() {
    }

    public void checkWallTasks() {
        if (earnList == null) {
            return;
        }
        // The check runs off the calling thread, since each matching task may cause package
        // lookups, preference reads and a network submission.
        new Thread(new CheckWallTasksRunnable(this)).start();
    }
}
