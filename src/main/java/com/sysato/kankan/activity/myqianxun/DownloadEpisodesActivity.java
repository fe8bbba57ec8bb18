/*
 * Shows the downloaded episodes as a list, with status and progress text for each item, and
 * context-menu actions to pause, resume, restart, play or delete an episode. Broadcasts are caught
 * by DownloadEpisodesReceiver, and handler message 30 refreshes the adapter. The same message
 * advances the bulk-delete progress dialog (id 38), whose maximum is the DownloadManager count
 * taken when that dialog is created. onCreate registers receivers, builds the list and posts
 * refreshTask once. onResume and onPause start and remove periodicRefreshTask. Download actions in
 * the context menu call DownloadManager and then broadcast update_channel.
 */
package com.sysato.kankan.activity.myqianxun;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.sysato.download.files.DownloadManager;
import com.sysato.kankan.AppPrefs;
import com.sysato.kankan.activity.BaseLayoutActivity;
import com.sysato.kankan.db.DownloadDatabaseMigrator;
import com.sysato.kankan.db.DownloadRecord;
import com.sysato.kankan.dialog.MessageDialog;
import com.sysato.kankan.helper.NotificationHelper;
import com.sysato.phone.R;
import com.bravovio.AppConfig;

import java.util.ArrayList;

/**
 * 下载的剧集列表。
 */
public class DownloadEpisodesActivity extends BaseLayoutActivity {

    private static final String TAG = DownloadEpisodesActivity.class.getName();

    /**
     * Size suffixes indexed by how many times formatSize divided by 1024; the array length also
     * caps that loop at "G".
     */
    private static final String[] UNITS = {"B", "K", "M", "G"};
    int videoId;
    String title;

    DownloadEpisodesAdapter adapter;

    ListView listView;

    DownloadRecord selectedEpisode;

    ProgressDialog progressDialog;

    private BroadcastReceiver receiver = new DownloadEpisodesReceiver(this);

    /**
     * Delay in milliseconds before periodicRefreshTask runs after onResume; static, so every
     * instance shares it.
     */
    static long refreshIntervalMs = 1000;

    /**
     * Posted once through onSeekComplete at the end of onCreate.
     */
    private Runnable refreshTask = new SdcardInfoUpdater(this);

    private View.OnCreateContextMenuListener contextMenuListener = new DownloadContextMenuListener(this);
    private AdapterView.OnItemClickListener itemClickListener = new DownloadItemClickListener(this);

    View.OnClickListener clickListener = new DownloadItemActionListener(this);

    /**
     * Joins the show title and episode title with one space; buildEpisodeListText uses it for each
     * line.
     */
    String formatEpisode(DownloadRecord entry) {
        return String.format("%s %s", entry.title, entry.episodeTitle);
    }

    /**
     * Maps status 0 to paused, 1 to downloading, 2 to finished and 3 to failed; any other code
     * yields an empty string.
     */
    private static String statusText(Context context,
            DownloadRecord en) {
        String text = "";
        switch (en.status) {
        case 0:
            text = context.getString(R.string.download_pause);
            break;
        case 1:
            text = context.getString(R.string.download_start);
            break;
        case 2:
            text = context.getString(R.string.download_finished);
            break;
        case 3:
            text = context.getString(R.string.download_failed);
            break;
        }
        return text;
    }

    static String formatProgress(Context context, DownloadRecord en) {
        // 进度以万分之一为单位
        int rate = 0;
        if (en.status == 2) {
            rate = 10000;
        } else if (en.totalSize == 0) {
            rate = 0;
        } else if (en.totalSize < 0) {
            // Without a known total size, progress comes from block counts: finishBlock 2 of
            // blockNum 8 gives 10000 * 3 / 8 = 3750, shown as 37 and 50; zero blocks gives 0.
            if (en.blockNum > 0)
                rate = 10000 * (en.finishBlock + 1) / en.blockNum;
            else
                rate = 0;
        } else {
            // Long arithmetic keeps downloadedSize * 10000 from overflowing int on large
            // files. A total of 50,000,000 with 12,500,000 downloaded gives 2500 (25.00%).
            rate = (int) (en.totalDownloadedSize * 10000L / en.totalSize);
        }
        // A finished item shows its total size, any other its downloaded size, both passed through
        // formatSize.
        String p = formatSize(en.status == 2 ? en.totalSize
                : en.totalDownloadedSize);
        // The rate is split into a whole percent and a hundredths part, so 3750 becomes 37 and 50
        // in the file_size format.
        return context.getString(R.string.file_size, statusText(context, en),
                p, rate / 100, rate % 100);
    }

    /**
     * Divides by 1024 while the value is strictly above 1024, so exactly 1024 stays "1024B". The
     * digits after the point are the first two decimals of the last remainder out of 1024.
     * 1,572,864 gives 1 M with remainder 512, shown as "1.5M". A zero second decimal is dropped.
     */
    private static String formatSize(int size) {
        int rem = 0;
        StringBuilder builder = new StringBuilder();
        int unit = 0;
        while (size > 1024) {
            rem = size % 1024;
            size /= 1024;
            unit++;
            // Stops dividing once the unit reaches the last index, so UNITS[unit] stays in range.
            if (unit == UNITS.length - 1)
                break;
        }
        builder.append(size);
        if (unit > 0) {
            builder.append('.');
            // Scales the remainder to hundredths: 1,048,676 bytes leaves size 1024 with remainder
            // 100, which becomes 9 and prints "1024.09K".
            rem = rem * 100 / 1024;
            builder.append(rem / 10);
            rem %= 10;
            if (rem > 0)
                builder.append(rem);
        }
        builder.append(UNITS[unit]);
        return builder.toString();
    }

    /**
     * Listens for download updates, cleanup completion, channel updates and video info; onDestroy
     * unregisters the receiver.
     */
    private void registerReceivers() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.sysato.phone.intent.action.download_update");
        filter.addAction("com.sysato.phone.intent.action.finish_clean_download_video");
        filter.addAction("com.sysato.phone.intent.action.update_channel");
        filter.addAction("com.sysato.phone.intent.action.get_video_info");
        registerReceiver(receiver, filter);
    }

    /**
     * Wires the adapter and the context-menu and click listeners to the data_list view. Later
     * methods use listView and adapter, so this must run before them.
     */
    private void initList() {
        listView = (ListView) findViewById(R.id.data_list);
        adapter = new DownloadEpisodesAdapter(this, this);
        listView.setAdapter(adapter);
        listView.setOnCreateContextMenuListener(contextMenuListener);
        listView.setOnItemClickListener(itemClickListener);
        listView.setSelection(0);
    }

    /**
     * A null list gives the no_scan string. Otherwise each record becomes one line, with no
     * trailing newline, and an empty list gives an empty string. Dialog 30 shows this text.
     */
    private String buildEpisodeListText() {
        ArrayList<DownloadRecord> videoList = DownloadDatabaseMigrator.getDownloadList();
        if (videoList == null) {
            return getString(R.string.no_scan);
        } else {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < videoList.size(); i++) {
                sb.append(formatEpisode(videoList.get(i)));
                if (i != videoList.size() - 1) {
                    sb.append("\n");
                }
            }
            return sb.toString();
        }
    }

    @Override
    protected void handleMessage(Message msg) {
        // For message 30, when the bulk-delete dialog is showing, progress is max minus the
        // remaining count. With max 5 and 2 left it shows 3, and the dialog is dismissed when the
        // count reaches 0.
        switch (msg.what) {
        case 30:
            adapter.refresh();
            if (progressDialog != null && progressDialog.isShowing())
                progressDialog.setProgress(progressDialog.getMax()
                        - DownloadManager.count());
            if (progressDialog != null && progressDialog.isShowing()
                    && DownloadManager.count() == 0)
                dismissDialog(38);
            break;
        }
    }

    @Override
    public void applyLightTheme() {
        super.applyLightTheme();
        listView.setDivider(getResources().getDrawable(
                R.drawable.list_divide_line_light));
    }

    @Override
    public void applyDarkTheme() {
        super.applyDarkTheme();
        listView.setDivider(getResources().getDrawable(
                R.drawable.list_divide_line_dark));
    }

    @Override
    protected Dialog createLoadingDialog(int id) {
        Dialog dialog;
        // Id 9 builds the scanning dialog with true and id 7 the deleting dialog with false; other
        // ids go to the base class.
        switch (id) {
        case 9:
            dialog = createDialog(R.string.scaning, true);
            break;
        case 7:
            dialog = createDialog(R.string.deleting, false);
            break;
        default:
            dialog = super.createLoadingDialog(id);
            break;
        }
        return dialog;
    }

    /**
     * Runs refreshTask on the handler thread; onCreate calls it after the list exists.
     */
    protected void onSeekComplete() {
        handler.post(refreshTask);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        boolean handled;
        // Every action needs adapter.selectedItem; without it the method returns false. Resume
        // (11) and restart (13) check AppConfig.networkAvailable first. Without a network they
        // show a toast, send no broadcast and still report the item as handled.
        if (adapter != null && adapter.selectedItem != null) {
            switch (item.getItemId()) {
            case 12: {
                DownloadRecord en = (DownloadRecord) adapter.selectedItem;
                DownloadManager
                        .stopDownload(this, en.videoId, en.episode);
                Intent i = new Intent("com.sysato.phone.intent.action.update_channel");
                sendBroadcast(i);
                handled = true;
                break;
            }
            case 11: {
                if (!AppConfig.networkAvailable) {
                    Toast.makeText(this, R.string.no_network_redownload_tip, Toast.LENGTH_SHORT).show();
                    handled = true;
                } else {
                    DownloadRecord en = (DownloadRecord) adapter.selectedItem;
                    DownloadManager.startDownload(this, en.videoId, en.episode);
                    Intent i = new Intent(
                            "com.sysato.phone.intent.action.update_channel");
                    sendBroadcast(i);
                    handled = true;
                }
                break;
            }
            case 14: {
                // Kept in a field because onContextMenuClosed nulls adapter.selectedItem, while
                // onPrepareDialog reads this field to title dialog 14.
                selectedEpisode = (DownloadRecord) adapter.selectedItem;
                showDialog(14);
                handled = true;
                break;
            }
            case 9: {
                DownloadRecord en = (DownloadRecord) adapter.selectedItem;
                playEpisode(en.videoId, en.episode, en.source);
                Intent i = new Intent("com.sysato.phone.intent.action.update_channel");
                sendBroadcast(i);
                handled = true;
                break;
            }
            case 13: {
                if (!AppConfig.networkAvailable) {
                    Toast.makeText(this, R.string.no_network_redownload_tip, Toast.LENGTH_SHORT).show();
                    handled = true;
                } else {
                    DownloadRecord en = (DownloadRecord) adapter.selectedItem;
                    DownloadManager.restartDownload(this, en.videoId,
                            en.episode, false);
                    Intent i = new Intent(
                            "com.sysato.phone.intent.action.update_channel");
                    sendBroadcast(i);
                    handled = true;
                }
                break;
            }
            default:
                handled = super.onContextItemSelected(item);
                break;
            }
        } else {
            handled = false;
        }
        return handled;
    }

    @Override
    public void onContextMenuClosed(Menu menu) {
        // Clearing the selection makes onContextItemSelected return false until the list's
        // context-menu handling sets a new item.
        adapter.selectedItem = null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme is chosen from the day-skin preference before setBodyLayout inflates the
        // layout.
        if (AppPrefs.isDaySkin(this)) {
            setTheme(R.style.white_common);
        } else {
            setTheme(R.style.black_common);
        }

        setBodyLayout(R.layout.my_sysato_activity_download_eps);
        // Without extras, videoId stays 0 and the title is left unchanged. A non-empty video_title
        // replaces the title. When show_download is true, notification_id (default -1) is
        // cancelled and the last channel is set to 2.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            videoId = extras.getInt("video_id");
            String videoTitle = extras.getString("video_title");
            if (!TextUtils.isEmpty(videoTitle)) {
                this.setTitleText(videoTitle);
            }
            boolean startDownload = extras.getBoolean("show_download", false);
            int notficationId = extras.getInt("notification_id", -1);
            if (startDownload) {
                NotificationHelper.cancelNotification(this, notficationId);
                AppPrefs.setLastChannel(this, 2);
            }
        }

        // Receivers come first, then the list, then the refresh post, which needs the adapter.
        registerReceivers();
        initList();
        onSeekComplete();
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        Dialog dialog;
        MessageDialog msgDialog;
        switch (id) {
        case 29:
            msgDialog = new MessageDialog(this);
            dialog = msgDialog;
            msgDialog.setTitle(R.string.no_scan);
            msgDialog.setBigButton(R.string.dialog_ok, false);
            break;
        case 30: {
            msgDialog = new MessageDialog(DownloadEpisodesActivity.this);
            dialog = msgDialog;
            // The episode text is built when the dialog is created, so the message reflects the
            // download list at that moment.
            msgDialog.setMessageText(buildEpisodeListText());
            msgDialog.setConfirmText(R.string.reduction);
            msgDialog.setCancelText(R.string.delete);
            msgDialog.setBigButton(R.string.dialog_cancel, true);
            msgDialog.setCallback(new DownloadDeleteListener(this));
            break;
        }
        case 13:
            msgDialog = new MessageDialog(DownloadEpisodesActivity.this);
            dialog = msgDialog;
            msgDialog.setTitle(R.string.clear_download);
            msgDialog.setCancelable(false);
            msgDialog.setCallback(new DownloadProgressListener(this));
            break;
        case 14:
            msgDialog = new MessageDialog(this);
            dialog = msgDialog;
            msgDialog.setTitle(R.string.clear_one_download);
            msgDialog.setCancelable(false);
            msgDialog.setCallback(new DownloadUpdateListener(this));
            break;
        case 31:
            msgDialog = new MessageDialog(this);
            dialog = msgDialog;
            msgDialog.setTitle(R.string.network_error);
            msgDialog.setBigButton(R.string.dialog_ok, false);
            break;
        case 38:
            // The ProgressDialog is reused if it already exists, but it is reset each time:
            // progress 0 and max set to the current DownloadManager count.
            if (progressDialog == null) {
                progressDialog = new ProgressDialog(this);
            }
            progressDialog.setMessage(getString(R.string.deleting));
            progressDialog.setIndeterminate(false);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            progressDialog.setProgress(0);
            progressDialog.setMax(DownloadManager.count());
            progressDialog.setCancelable(false);
            dialog = progressDialog;
            break;
        default:
            dialog = super.onCreateDialog(id);
            break;
        }
        return dialog;
    }

    @Override
    protected void onDestroy() {
        unregisterSafely(receiver);
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Repeats the notification handling from onCreate; videoId and the title are not updated
        // from the new intent.
        Bundle extras = intent.getExtras();
        if (extras != null) {
            boolean startDownload = extras.getBoolean("show_download", false);
            int notficationId = extras.getInt("notification_id", -1);
            if (startDownload) {
                NotificationHelper.cancelNotification(this, notficationId);
                AppPrefs.setLastChannel(this, 2);
            }
        }
    }

    @Override
    protected void onPause() {
        // Stops the periodic refresh that onResume posts; refreshTask is not removed here.
        handler.removeCallbacks(periodicRefreshTask);
        super.onPause();
    }

    @Override
    @Deprecated
    protected void onPrepareDialog(int id, Dialog dialog) {
        if (dialog != null) {
            switch (id) {
            case 14:
                MessageDialog msgDialog = (MessageDialog)dialog;
                if (selectedEpisode != null) {
                    // With an empty episode title only the show title is used; otherwise show and
                    // episode titles are joined by a space, then put into the clear_one_download
                    // format.
                    String name = TextUtils.isEmpty(selectedEpisode.episodeTitle) ? selectedEpisode.title :
                        String.format("%s %s", selectedEpisode.title, selectedEpisode.episodeTitle);
                    msgDialog.setTitleText(getResources().getString(R.string.clear_one_download, name));
                }
                break;
            }
            super.onPrepareDialog(id, dialog);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (adapter != null) {
            adapter.refresh();
        }
        // The first periodic refresh runs refreshIntervalMs (1000 ms) after resuming.
        handler.postDelayed(periodicRefreshTask, refreshIntervalMs);
    }

    Runnable periodicRefreshTask = new DownloadRefreshTask(this);
}
