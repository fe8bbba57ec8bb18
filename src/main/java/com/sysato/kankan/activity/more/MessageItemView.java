/*
 * Row view for the message list. It inflates message_item into itself and keeps public references
 * to the status icon, the name, title and creation-time texts, and the mark icon, so callers can
 * fill them directly.
 */
package com.sysato.kankan.activity.more;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sysato.phone.R;

class MessageItemView extends RelativeLayout {
  public ImageView statusIcon;
  public TextView nameText;
  public TextView titleText;
  public TextView timeText;
  public ImageView markIcon;

  public MessageItemView(Context context) {
    super(context);
    // Inflating with this view as the root must happen before the findViewById calls, or they
    // return null.
    LayoutInflater.from(context).inflate(R.layout.message_item, this);
    statusIcon = (ImageView) findViewById(R.id.message_status);
    nameText = (TextView) findViewById(R.id.message_name);
    titleText = (TextView) findViewById(R.id.message_title);
    timeText = (TextView) findViewById(R.id.message_create_time);
    markIcon = (ImageView) findViewById(R.id.message_mark);
  }
}
