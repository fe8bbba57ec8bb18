/*
 * Shows the user's favorite videos as tab 1 of the MySysatoActivity pages. refreshBadges builds
 * the list and registers the adapter as pagerAdapter, then turns titleText into the clear-all
 * button. The update_favorite receiver and handler message 30 both refresh the adapter. Deleting
 * from the context menu soft-deletes the row and syncs favorites only when a user token exists.
 * syncing records whether a token existed at the last check, so onResume can show a toast when a
 * login appears.
 */
package com.sysato.kankan.activity.myqianxun;

import android.app.Dialog;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Message;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.sysato.kankan.AppPrefs;
import com.sysato.kankan.db.FavoriteEntry;
import com.sysato.kankan.db.VideoDao;
import com.sysato.kankan.dialog.MessageDialog;
import com.sysato.kankan.helper.TextViews;
import com.sysato.kankan.helper.UpdateHelper;
import com.sysato.kankan.helper.UserSession;
import com.sysato.phone.R;

/**
 * 我收藏的剧。
 */
public class FavoriteActivity extends MySysatoActivity {

    private static final String TAG = FavoriteActivity.class.getName();

    ListView listView;

    FavoriteListAdapter adapter;

    /**
     * True when UserSession had a token at the last check in onCreate or onResume.
     */
    boolean syncing;

    private BroadcastReceiver receiver2 = new FavoriteReceiver(this);
    private View.OnClickListener clickListener = new FavoriteClickListener(this);
    private View.OnCreateContextMenuListener contextMenuListener = new FavoriteContextMenuListener(this);
    private AdapterView.OnItemClickListener itemClickListener = new FavoriteItemClickListener(this);
    View.OnClickListener itemActionListener = new FavoritePlayClickListener(this);

    private void registerReceivers() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.sysato.phone.intent.action.update_favorite");
        registerReceiver(receiver2, filter);
    }

    /**
     * Looks up data_list, attaches a new adapter with its listeners and hands the adapter to the
     * page logic as pagerAdapter, then loads data with filterIndex minus one.
     */
    private void refreshBadges() {
        listView = (ListView) findViewById(R.id.data_list);
        adapter = new FavoriteListAdapter(this, this);
        listView.setAdapter(adapter);
        listView.setOnCreateContextMenuListener(contextMenuListener);
        listView.setOnItemClickListener(itemClickListener);
        pagerAdapter = adapter;
        adapter.loadData(filterIndex - 1, null);
        listView.setSelection(0);
        // The title text acts as the "clear all" button and is handled by clickListener.
        titleText.setText(R.string.clear_all);
        titleText.setOnClickListener(clickListener);
    }

    @Override
    protected void handleMessage(Message msg) {
        // Message 30 refreshes the list; every message, including 30, then goes to the base class.
        switch (msg.what) {
        case 30:
            if (adapter != null) {
                adapter.refresh();
            }
            break;
        }
        super.handleMessage(msg);
    }

    @Override
    public void applyLightTheme() {
        super.applyLightTheme();
        listView.setDivider(getResources().getDrawable(
                R.drawable.list_divide_line_light));
        TextViews.setDrawables(getApplicationContext(), actionButton, new int[] {
                R.drawable.filter_icon_light, -1, -1 , -1});
    }

    @Override
    public void applyDarkTheme() {
        super.applyDarkTheme();
        listView.setDivider(getResources().getDrawable(
                R.drawable.list_divide_line_dark));
        TextViews.setDrawables(getApplicationContext(), actionButton, new int[] {
                R.drawable.filter_icon_dark, -1, -1 , -1});
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        boolean handled;
        if (adapter != null && adapter.selectedItem != null) {
            switch (item.getItemId()) {
            case 2:
                // Soft-deletes by videoId. Cloud sync runs only with a token. The adapter is then
                // refreshed so the row disappears before the toast.
                VideoDao.softDeleteByVideoId(this, ((FavoriteEntry) adapter.selectedItem).videoId);
                if (UserSession.getToken((Context) this) != null) {
                    UpdateHelper.syncFavorites(this);
                }
                adapter.refresh();
                Toast.makeText(this, R.string.favorite_del_one, Toast.LENGTH_SHORT).show();
                handled = true;
                break;

            case 1:
                playVideo(((FavoriteEntry) adapter.selectedItem).videoId);
                handled = true;
                break;

            default:
                handled = super.onContextItemSelected(item);
                break;
            }
            return handled;
        } else {
            return false;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (AppPrefs.isDaySkin(this)) {
            setTheme(R.style.function_white_skin_theme);
        } else {
            setTheme(R.style.function_black_skin_theme);
        }

        showPageLayout(R.layout.my_sysato_activity_favorite);
        Bundle bundle = getIntent().getExtras();
        // Any extras cancel a notification; with no notification_id key, getInt uses 0.
        if (bundle != null) {
            NotificationManager nManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            nManager.cancel(bundle.getInt("notification_id"));
        }

        selectTab(1);
        // Set here so the first onResume sees no change and shows no sync toast.
        syncing = UserSession.getToken((Context) this) != null;
        registerReceivers();
        refreshBadges();
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        Dialog dialog;
        MessageDialog msgDialog;
        switch (id) {
        // Non-cancelable confirmation for clearing all favorites; FavoriteClearListener handles
        // the buttons.
        case 12:
            msgDialog = new MessageDialog(this);
            dialog = msgDialog;
            msgDialog.setTitle(R.string.clear_favorite);
            msgDialog.setCancelable(false);
            msgDialog.setCallback(new FavoriteClearListener(this));
            break;
        default:
            dialog = super.onCreateDialog(id);
            break;
        }
        return dialog;
    }

    @Override
    protected void onDestroy() {
        unregisterSafely(receiver2);
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        // The toast shows only on a change from no token to a token; losing the token just updates
        // the flag.
        if (syncing != (UserSession.getToken((Context) this) != null)) {
            syncing = UserSession.getToken((Context) this) != null;
            if (syncing) {
                Toast.makeText(this, getResources().getString(R.string.is_syncing_cloud), Toast.LENGTH_SHORT).show();
            }
        }
        syncing = UserSession.getToken((Context) this) != null;
        if (adapter != null) {
            adapter.refresh();
        }
        // The adapter refresh and history badge update run before super.onResume.
        updateHistoryBadge();
        super.onResume();
    }

}
