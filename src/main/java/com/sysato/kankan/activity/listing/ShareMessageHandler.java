package com.sysato.kankan.activity.listing;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

/**
 * Turns share result messages into short toasts. What 66 carries a success text in obj and 67 an
 * error text, both posted by ShareResultListener. A null text and any other message code are
 * ignored.
 */
class ShareMessageHandler extends Handler {

    final ShortVideoAdapter adapter;

    ShareMessageHandler(final ShortVideoAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
        case 66:
            String successText = (String) msg.obj;
            if (successText != null) {
                Toast.makeText(adapter.activity, successText, Toast.LENGTH_SHORT)
                        .show();
            }
            break;
        case 67:
            String errorText = (String) msg.obj;
            if (errorText != null) {
                Toast.makeText(adapter.activity, errorText, Toast.LENGTH_SHORT)
                        .show();
            }
            break;
        }
    }

}
