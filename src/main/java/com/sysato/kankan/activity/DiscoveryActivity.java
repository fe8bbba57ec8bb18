/*
 * Shows a swipe-to-refresh list of short videos. onCreate picks the day or night theme and wires
 * the list, adapter, dock bar and listeners. It then calls onSeekComplete, which requests the top
 * videos from ShortVideosApi with a callback bound to this activity. handleResult is where a
 * response reaches the adapter. A broadcast receiver for the get_video_info action is registered
 * in onCreate and released in onDestroy.
 */
package com.sysato.kankan.activity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.DialogInterface;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.Toast;

import com.sysato.kankan.AppPrefs;
import com.sysato.kankan.activity.listing.ShortVideoAdapter;
import com.sysato.kankan.api.ShortVideosApi;
import com.sysato.kankan.layout.improve.DockBar;
import com.sysato.phone.R;
import com.bravovio.web.Response2;
import com.bravovio.web.ResponseListener;

import java.util.ArrayList;

public class DiscoveryActivity extends BaseLayoutActivity {

    SwipeRefreshLayout refreshLayout;
    ShortVideoAdapter adapter;
    
    boolean hasMore = false;
    boolean loading = true;

    int selectedPosition = -1;

    private BroadcastReceiver networkReceiver2 = new VideoInfoReceiver(this);

    /**
     * Replaces the adapter's items only when the response is non-null and its data is an
     * ArrayList, copying the response's hasMore flag alongside. A null response or any other data
     * type leaves the list as it was and shows the network-error toast.
     */
    void handleResult(Response2 response) {
        loading = true;
        if (response != null && response.data instanceof ArrayList) {
            ArrayList items = (ArrayList) response.data;
            hasMore = response.hasMore;
            adapter.setItems(items);
        } else {
            Toast.makeText(this, getString(R.string.network_error), Toast.LENGTH_SHORT).show();
        }
    }
    
    private SwipeRefreshLayout.OnRefreshListener refreshListener = new RefreshListener(this);

    /**
     * Starts a top-videos request; the call at the end of onCreate makes the first load happen
     * without a pull-to-refresh.
     */
    final void onSeekComplete() {
        ShortVideosApi.loadTopVideos(new DiscoveryResultCallback(this));
    }

    ResponseListener webCallback = new WebResultCallback(this);

    private AbsListView.OnScrollListener scrollListener = new ScrollLoadListener(this);

    /**
     * Every key event, not just Back, goes through handleBackKey, and its return value is reported
     * as the handled flag.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        return handleBackKey(event);
    }
    
    DialogInterface.OnCancelListener cancelListener2 = new CancelListener(this);

    @Override
    protected Dialog createLoadingDialog(int id) {
        // Id 0 gets the loading-video dialog wired to cancelListener2; any other id is left to the
        // base class.
        Dialog dialog = null;
        switch (id) {
        case 0:
            dialog = createDialog(R.string.loading_video_data, true, cancelListener2);
            break;
        default:
            dialog = super.createLoadingDialog(id);
            break;
        }
        return dialog;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The receiver is registered before any view exists, and onDestroy releases it through
        // unregisterSafely.
        IntentFilter mainFilter = new IntentFilter();
        mainFilter.addAction("com.sysato.phone.intent.action.get_video_info");
        registerReceiver(networkReceiver2, mainFilter);

        // theme
        if (AppPrefs.isDaySkin(this)) {
            setTheme(R.style.discovery_white_skin_theme);
        }
        else {
            setTheme(R.style.discovery_black_skin_theme);
        }
        // content view
        setBodyLayout(R.layout.activity_discovery);
        // dock bar
        dockBar = (DockBar) findViewById(R.id.discovery_dock);
        dockBar.setCurrentDockItem(4);
        // title bar
        this.backView.setVisibility(View.GONE);
        this.titleView.setText(getString(R.string.dock_discovery));

        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.discovery_refresh);
        ListView list = (ListView) findViewById(R.id.discovery_list);
        list.setOnScrollListener(scrollListener);
        adapter = new ShortVideoAdapter(this);
        adapter.setMoreClickListener(new RetryClickListener(this));
        list.setAdapter(adapter);
        adapter.setState(2);
        adapter.setItemClickListener(new ShortVideoClickListener(this));
        refreshLayout.setOnRefreshListener(refreshListener);
        onSeekComplete();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterSafely(networkReceiver2);
    }

}
