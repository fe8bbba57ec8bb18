/*
 * Overlay for a channel's loading state. It inflates filter_loading and exposes the loading and
 * error views for ChannelsActivity to toggle. The ThemeAware callbacks switch the text colours and
 * warning icon between the light and dark themes.
 */
package com.sysato.kankan.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.sysato.kankan.ThemeAware;
import com.sysato.phone.R;

class FilterLoadingLayout extends FrameLayout implements ThemeAware {

    public FilterLoadingLayout(ChannelsActivity act, Context context) {
        super(context);
        this.channelsActivity = act;

        LayoutInflater.from(context).inflate(R.layout.filter_loading, this);
        loadingView = findViewById(R.id.loading_view);

        errorView = findViewById(R.id.loading_error);
        loadingText = (TextView) findViewById(R.id.loading_txt);
        errorText = (TextView) findViewById(R.id.error_txt);
        iconView = (ImageView) findViewById(R.id.icon);
    }

    @Override
    public void applyLightTheme() {
        // The light theme uses the _wh colour and warning_light icon; the dark theme uses _bl and
        // warning_dark. Both texts always get the same colour.
        loadingText.setTextColor(getResources().getColorStateList(R.color.sub_title_text_color_wh));
        errorText.setTextColor(getResources().getColorStateList(R.color.sub_title_text_color_wh));
        iconView.setImageResource(R.drawable.warning_light);
    }

    @Override
    public void applyDarkTheme() {
        loadingText.setTextColor(getResources().getColorStateList(R.color.sub_title_text_color_bl));
        errorText.setTextColor(getResources().getColorStateList(R.color.sub_title_text_color_bl));
        iconView.setImageResource(R.drawable.warning_dark);
    }

    /**
     * Left public so the activity can switch between the loading and error views.
     */
    public View loadingView;
    public View errorView;

    private TextView loadingText;
    private TextView errorText;
    private ImageView iconView;

    final ChannelsActivity channelsActivity;
}
