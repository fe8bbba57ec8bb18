/*
 * Shows the user agreement text in one text view under the agreement title, choosing a day or
 * night style from AppPrefs before the body layout is set.
 */
package com.sysato.kankan.activity.account;

import android.os.Bundle;
import android.widget.TextView;

import com.sysato.kankan.AppPrefs;
import com.sysato.kankan.activity.BaseLayoutActivity;
import com.sysato.phone.R;

/**
 * 用户协议页
 */
public class ExclaimActivity extends BaseLayoutActivity {
    /**
     * Looked up in onCreate; the theme methods make it black on light and white on dark.
     */
    private TextView contentText;

    @Override
    public void applyLightTheme() {
        contentText.setTextColor(getResources().getColor(R.color.black));
        super.applyLightTheme();
    }

    @Override
    public void applyDarkTheme() {
        contentText.setTextColor(getResources().getColor(R.color.white));
        super.applyDarkTheme();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The style is set before setBodyLayout, so the body views inflated next pick it up.
        if (AppPrefs.isDaySkin(this)) {
            setTheme(R.style.channel_white_skin_theme);
        } else {
            setTheme(R.style.channel_black_skin_theme);
        }

        setBodyLayout(R.layout.qx_latyout_textview);

        contentText = (TextView) findViewById(R.id.text_content);
        contentText.setText(R.string.user_agreement_message);

        setTitleResId(R.string.user_agreement);
    }

}
