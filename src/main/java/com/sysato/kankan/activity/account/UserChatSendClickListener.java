/*
 * Sends the chat input through UserSession.sendMessage to userInfo.videoId, then disables the send
 * button and clears the input. An empty input shows the chat_none toast instead and sends nothing.
 */
package com.sysato.kankan.activity.account;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.sysato.kankan.helper.UserSession;
import com.sysato.phone.R;

class UserChatSendClickListener implements View.OnClickListener {
    final UserChatActivity activity;

    UserChatSendClickListener(UserChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Only an exactly empty string is refused; whitespace such as " " is sent as it is.
        if (activity.inputEdit.getText().toString() != null && !activity.inputEdit.getText().toString().equals("")) {
            Context context = activity.getApplicationContext();
            String toUser = activity.userInfo.videoId;
            String body = activity.inputEdit.getText().toString();
            UserSession.sendMessage(context, toUser, body);
            activity.sendButton.setEnabled(false);
            activity.inputEdit.setText("");
        } else {
            Toast.makeText(activity.getApplicationContext(), R.string.chat_none, Toast.LENGTH_SHORT).show();
        }
    }
}
