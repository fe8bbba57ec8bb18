/*
 * Shows the watch history as tab 0 of the MySysatoActivity pages. onCreate builds the list inline,
 * registers the adapter as pagerAdapter and turns titleText into the clear-all button. A
 * get_video_info broadcast is caught by HistoryVideoInfoReceiver. Handler message 20 redraws the
 * list without reloading it, while onResume and deletions call refresh. The context menu plays the
 * selected record's episode or deletes its history, and dialog 11 confirms clearing all history.
 */
package com.sysato.kankan.activity.myqianxun;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Message;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.sysato.kankan.AppPrefs;
import com.sysato.kankan.db.DownloadTaskRecord;
import com.sysato.kankan.db.VideoDao;
import com.sysato.kankan.dialog.MessageDialog;
import com.sysato.kankan.helper.TextViews;
import com.sysato.phone.R;

/**
 * 历史观看记录。
 */
public class HistoryActivity extends MySysatoActivity {

    private static final String TAG = HistoryActivity.class.getName();

    private ListView listView;

    HistoryListAdapter adapter;

    private BroadcastReceiver receiver4 = new HistoryVideoInfoReceiver(this);
    private View.OnClickListener clickListener = new HistoryEditClickListener(this);
    private AdapterView.OnItemClickListener itemClickListener = new HistoryItemClickListener(this);
    private View.OnCreateContextMenuListener contextMenuListener = new HistoryContextMenuListener(this);
    View.OnClickListener headerClickListener = new HistoryPlayClickListener(this);

    /**
     * Listens only for video-info results; onDestroy unregisters the receiver.
     */
    private void registerReceivers() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.sysato.phone.intent.action.get_video_info");
        registerReceiver(receiver4, filter);
    }


    @Override
    protected void handleMessage(Message msg) {
        switch (msg.what) {
        case 20:
            // Message 20 redraws current rows without reloading data; the message then goes on to
            // the base class.
            adapter.notifyDataSetChanged();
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
        // Both actions cast the selection to DownloadTaskRecord; with no adapter or no selection
        // the method returns false.
        if (adapter != null && adapter.selectedItem != null) {
            switch (item.getItemId()) {
            case 1:
                DownloadTaskRecord en = (DownloadTaskRecord) adapter.selectedItem;
                // Plays with the record's episodeIndex and sourceType.
                playEpisode(en.videoId, en.episodeIndex, en.sourceType);
                handled = true;
                break;
            case 3:
                // Deletes all history for the record's videoId, then refreshes the adapter before
                // the toast.
                VideoDao.deleteHistory(((DownloadTaskRecord) adapter.selectedItem).videoId);
                adapter.refresh();
                Toast.makeText(this, R.string.play_record_del, Toast.LENGTH_SHORT).show();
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

        showPageLayout(R.layout.my_sysato_activity_history);
        // Selects tab 0 before the list exists; the adapter becomes pagerAdapter a few steps
        // later.
        selectTab(0);
        registerReceivers();
        listView = (ListView) findViewById(R.id.data_list);
        adapter = new HistoryListAdapter(this, this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(itemClickListener);
        listView.setOnCreateContextMenuListener(contextMenuListener);
        pagerAdapter = adapter;
        // Loads data with filterIndex minus one and null, as FavoriteActivity does.
        adapter.loadData(filterIndex - 1, null);
        listView.setSelection(0);
        // The title text serves as the clear-all button and opens dialog 11 through clickListener.
        titleText.setText(R.string.clear_all);
        titleText.setOnClickListener(clickListener);
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        Dialog dialog;
        MessageDialog msgDialog;
        switch (id) {
        // Non-cancelable confirmation for clearing all history; HistoryClearCallback handles the
        // buttons.
        case 11:
            msgDialog = new MessageDialog(this);
            dialog = msgDialog;
            msgDialog.setTitle(R.string.clear_history);
            msgDialog.setCancelable(false);
            msgDialog.setCallback(new HistoryClearCallback(this));
            break;
        default:
            dialog = super.onCreateDialog(id);
            break;
        }
        return dialog;
    }

    @Override
    protected void onDestroy() {
        unregisterSafely(receiver4);
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        // Reloads history on each resume so deletions made elsewhere show up, before
        // super.onResume runs.
        if (adapter != null) {
            adapter.refresh();
        }
        super.onResume();
    }
}
