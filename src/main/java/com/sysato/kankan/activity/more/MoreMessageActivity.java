/*
 * Lists the user's messages through MessageListAdapter and handles taps and a long-press menu on
 * them. The menu works on the message held in the adapter's data field. Each action writes a
 * status to UserDataDao, updates the list and broadcasts update_channel. handleMessage either
 * redraws the rows (what 0) or has the adapter reload (what 1). A receiver for get_message_finish
 * stays registered from onCreate until onDestroy.
 */
package com.sysato.kankan.activity.more;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Message;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.sysato.kankan.AppPrefs;
import com.sysato.kankan.activity.BaseLayoutActivity;
import com.sysato.kankan.db.UserDataDao;
import com.sysato.kankan.helper.UriRouter;
import com.sysato.kankan.model.Message2;
import com.sysato.phone.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;

/**
 * 更多中的我的消息
 */

public class MoreMessageActivity extends BaseLayoutActivity {

    private ListView listView;
    BaseDataAdapter adapter;

    private BroadcastReceiver messageReceiver = new MessageRefreshReceiver(this);

    private AdapterView.OnItemClickListener itemClickListener = new MessageItemClickListener(this);
    private View.OnCreateContextMenuListener contextMenuListener = new MessageContextMenuListener(this);


    /**
     * 按照日期对消息进行排序，最新的在前
     */
    ArrayList<Message2> sortByDate(ArrayList<Message2> messages) {
        // An empty list yields null rather than an empty list, so callers must handle null.
        if (messages.isEmpty()) {
            return null;
        }
        
        // createTime values are parsed with this pattern, using the locale of the current
        // configuration.
        final SimpleDateFormat format = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss", getResources().getConfiguration().locale);
        
        final ArrayList<Message2> arrayList = new ArrayList<Message2>(messages.size());
        // Selection sort that consumes its input. Each pass finds the latest remaining message,
        // appends it and removes it from messages, so the caller's list is empty afterwards. With
        // A oldest, B newest and C in between, the passes pick B, then C, then A. The cost grows
        // with the square of the list size.
        while (!messages.isEmpty()) {
            Message2 latest = messages.get(0);
            Message2 item = latest;
            
            try {
                Date latestDate = format.parse(latest.createTime);
                for (Iterator<Message2> iterator = messages.iterator(); iterator.hasNext();) {
                    item = iterator.next();
                    // Only a strictly later time replaces the candidate, so messages with equal
                    // times keep their list order.
                    if (format.parse(item.createTime).after(latestDate)) {
                        latest = item;
                        latestDate = format.parse(latest.createTime);
                    }
                }
            } catch (final ParseException e) {
                e.printStackTrace();
            }
            
            arrayList.add(latest);
            messages.remove(latest);
        }
        return arrayList;
    }

    void markAsRead(Message2 message) {
        if (null == adapter || null == message) return;

        // show相应的频道
        if (UriRouter.route(this, message.url) == 7) {
            finish();
        }
        // Status 1 is written to both the in-memory message and UserDataDao, so the list and the
        // store agree.
        message.status = 1;
        UserDataDao.updateTopicStatus(message.id, 1);
        adapter.notifyDataSetChanged();
        sendBroadcast(new Intent("com.sysato.phone.intent.action.update_channel"));
    }

    String formatDate(String src) {
        final SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd", getResources().getConfiguration().locale);
        String date = null;

        try {
            // Parsing and then formatting keeps only the yyyy-MM-dd part, because parse reads from
            // the start and ignores trailing text. A value in the yyyy-MM-dd HH:mm:ss pattern
            // therefore comes back as its date alone. Unparseable input returns null.
            date = sf.format(sf.parse(src));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }


    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                adapter.notifyDataSetChanged();
                break;
            case 1:
                adapter.refresh();
                break;
            default:
                break;
        }
    }

    /**
     *  item长按弹出菜单栏
     *  清空，删除条目、标记读、标记未读
     */
    @Override
    public boolean onContextItemSelected(android.view.MenuItem item) {
        // With no adapter or no selected message, false is returned and the item is not handled
        // here.
        if (adapter == null || adapter.data == null) {
            return false;
        }
        switch (item.getItemId()) {
            // Item 7 sets status 1 without routing and also broadcasts update_user_info. Item 6
            // sets the same status through markAsRead, which first opens the message.
            case 7:
                final Message2 message0 = (Message2) adapter.data;
                message0.status = 1;
                UserDataDao.updateTopicStatus(message0.id, 1);
                adapter.notifyDataSetChanged();
                // 刷新频道消息标签
                sendBroadcast(new Intent("com.sysato.phone.intent.action.update_channel"));
                sendBroadcast(new Intent("com.sysato.phone.intent.action.update_user_info"));
                return true;

            case 6:
                markAsRead((Message2) adapter.data);
                return true;

            case 8:
                // Item 8 writes status 2 to the store only, then has the adapter reload rather
                // than just redraw.
                UserDataDao.updateTopicStatus(((Message2) adapter.data).id, 2);
                adapter.refresh();

                // 刷新频道消息标签
                sendBroadcast(new Intent("com.sysato.phone.intent.action.update_channel"));
                return true;

            case 14:
                // Item 14 shows confirm dialog 15 and, unlike the other items, still falls through
                // to the base handler.
                showDialog(15);
                break;
            default:
                break;
        }
        return super.onContextItemSelected(item);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (AppPrefs.isDaySkin(this)) {
            setTheme(R.style.more_msg_white_skin_theme);
        } else {
            setTheme(R.style.more_msg_black_skin_theme);
        }
        setBodyLayout(R.layout.my_message_layout);
        setTitleResId(R.string.my_message);

        final IntentFilter filter = new IntentFilter();
        filter.addAction("com.sysato.phone.intent.action.get_message_finish");
        registerReceiver(messageReceiver, filter);

        listView = (ListView) findViewById(R.id.list);
        listView.setOnItemClickListener(itemClickListener);
        listView.setOnCreateContextMenuListener(contextMenuListener);
        adapter = new MessageListAdapter(this);
        listView.setAdapter(adapter);
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        Dialog result = null;
        switch (id) {
            case 15:
                // Dialog 15 cannot be cancelled with back, so only its buttons close it; OK runs
                // ClearMessagesConfirmListener.
                final AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle(R.string.app_name);
                builder.setMessage(R.string.clear_message);
                builder.setCancelable(false);
                builder.setPositiveButton(R.string.dialog_ok,
                        new ClearMessagesConfirmListener(this));
                builder.setNegativeButton(R.string.dialog_cancel,
                        new DismissDialogListener(this));
                result = builder.create();
                break;
            default:
                result = super.onCreateDialog(id);
                break;
        }
        return result;
    }


    @Override
    public void onDestroy() {
        unregisterSafely(messageReceiver);
        super.onDestroy();
    }

}
