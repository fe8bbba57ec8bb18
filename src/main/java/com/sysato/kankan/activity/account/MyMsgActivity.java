/*
 * Shows the chat history list and a banner for the chat socket's state. A receiver registered in
 * onCreate listens for chat-list, single-message and socket connect and disconnect broadcasts.
 * refreshTask is posted on create, on every resume and on handler messages 35 and 38. The title's
 * right button is relabelled as the friends button and sent to friendsClickListener, and onDestroy
 * unregisters the receiver.
 */
package com.sysato.kankan.activity.account;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.sysato.kankan.activity.BaseLayoutActivity;
import com.sysato.kankan.chat.ChatClient;
import com.sysato.kankan.model.HistoryRecord;
import com.sysato.phone.R;

import java.util.ArrayList;

/**
 * 我的消息(my message)
 */
public class MyMsgActivity extends BaseLayoutActivity {
    private BroadcastReceiver msgReceiver = new MyMsgReceiver(this);

    private ListView msgList;
    MyMsgAdapter msgAdapter;

    TextView connectStatus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBodyLayout(R.layout.activity_mymsg);

        IntentFilter filter = new IntentFilter();
        filter.addAction("com.sysato.phone.intent.action.get_user_chat");
        filter.addAction("com.sysato.phone.intent.action.get_one_message");
        filter.addAction("com.sysato.phone.intent.action.connet_socket");
        filter.addAction("com.sysato.phone.intent.action.disconnet_socket");
        registerReceiver(msgReceiver, filter);

        msgList = (ListView) findViewById(R.id.list);
        msgAdapter = new MyMsgAdapter(this, getApplicationContext(), 0);
        msgList.setAdapter(msgAdapter);
        msgList.setOnItemClickListener(itemClickListener);

        connectStatus = (TextView) findViewById(R.id.connect2socket);
        // The banner starts visible and is hidden only when ChatClient already reports a connected
        // socket; nothing in this class changes it afterwards.
        if (ChatClient.getInstance().isSocketConnected()) {
            connectStatus.setVisibility(View.GONE);
        }

        setTitleResId(R.string.chat);
        rightView.setText(R.string.my_friends);
        rightView.setOnClickListener(friendsClickListener);
        rightView.setVisibility(View.VISIBLE);
        // This text colour is set regardless of theme, and neither theme method touches rightView.
        rightView.setTextColor(getResources().getColor(R.color.black));

        handler.post(refreshTask);
    }

    @Override
    protected void onDestroy() {
        unregisterSafely(msgReceiver);
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        // onCreate and onResume both post refreshTask, so a fresh start queues two loads.
        handler.post(refreshTask);
        super.onResume();
    }

    @Override
    protected void handleMessage(Message msg) {
        // Messages 35 and 38 both just queue refreshTask again, and message 1 moves the adapter to
        // load state 2; every other code is ignored.
        switch (msg.what) {
            case 1:
                msgAdapter.setLoadState(2);
                break;
            case 35:
                handler.post(refreshTask);
                break;
            case 38:
                handler.post(refreshTask);
                break;
            default:
                break;
        }
    }

    ArrayList<HistoryRecord> messages;

    Runnable refreshTask = new MyMsgLoadTask(this);

    private AdapterView.OnItemClickListener itemClickListener = new MyMsgItemClickListener(this);

    private View.OnClickListener friendsClickListener = new MyMsgFollowClickListener(this);

    View.OnClickListener clickListener = new MyMsgClickListener(this);

    @Override
    public void applyLightTheme() {
        msgList.setDivider(getResources().getDrawable(R.drawable.list_divide_line_light));
        // The socket banner is recoloured in both themes, so it matches even while hidden.
        connectStatus.setBackgroundResource(R.drawable.sub_title_bar_bg_light);
        connectStatus.setTextColor(getResources().getColor(R.color.sub_title_text_color_wh));
        super.applyLightTheme();
    }

    @Override
    public void applyDarkTheme() {
        msgList.setDivider(getResources().getDrawable(R.drawable.list_divide_line_dark));
        connectStatus.setTextColor(getResources().getColor(R.color.sub_title_text_color_bl));
        connectStatus.setBackgroundResource(R.drawable.sub_title_bar_bg_dark);
        super.applyDarkTheme();
    }
}
