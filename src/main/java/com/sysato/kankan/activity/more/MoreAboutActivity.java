/*
 * Shows the about page: it picks a white or black style from the stored skin type, inflates the
 * body layout, binds six text views and fills the version line from AppConfig.versionName. The two
 * theme hooks recolor those same six views, with one color for the three titles and another for
 * the body and version text. Both hooks use the fields assigned in onCreate.
 */
package com.sysato.kankan.activity.more;

import android.content.res.Resources;
import android.os.Bundle;
import android.widget.TextView;

import com.sysato.kankan.AppPrefs;
import com.sysato.kankan.activity.BaseLayoutActivity;
import com.sysato.phone.R;
import com.bravovio.AppConfig;

public class MoreAboutActivity extends BaseLayoutActivity {

    private static final String TAG = MoreAboutActivity.class.getName();

    private TextView titleOne;
    private TextView titleTwo;
    private TextView titleThree;
    private TextView contentOne;
    private TextView contentTwo;
    private TextView versionText;

    @Override
    public void applyLightTheme() {
        super.applyLightTheme();

        Resources res = getResources();
        titleOne.setTextColor(res.getColor(R.color.title_text_color_light));
        titleTwo.setTextColor(res.getColor(R.color.title_text_color_light));
        titleThree.setTextColor(res.getColor(R.color.title_text_color_light));
        contentOne.setTextColor(res.getColor(R.color.sub_title_text_color_wh));
        contentTwo.setTextColor(res.getColor(R.color.sub_title_text_color_wh));
        versionText.setTextColor(res.getColor(R.color.sub_title_text_color_wh));
    }

    @Override
    public void applyDarkTheme() {
        super.applyDarkTheme();

        // Dark skin switches to the _dark title color and the _bl content color. The hooks touch
        // the same six views in the same order, so a view added to one hook needs adding to the
        // other.
        Resources res = getResources();
        titleOne.setTextColor(res.getColor(R.color.title_text_color_dark));
        titleTwo.setTextColor(res.getColor(R.color.title_text_color_dark));
        titleThree.setTextColor(res.getColor(R.color.title_text_color_dark));
        contentOne.setTextColor(res.getColor(R.color.sub_title_text_color_bl));
        contentTwo.setTextColor(res.getColor(R.color.sub_title_text_color_bl));
        versionText.setTextColor(res.getColor(R.color.sub_title_text_color_bl));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Skin type 0 selects the white style and any other value selects the black one. setTheme
        // runs before setBodyLayout so that the inflated views take the chosen style.
        if(AppPrefs.getSkinType(this) == 0){
            setTheme(R.style.style_about_white_skin_theme);
        }else {
            setTheme(R.style.style_about_black_skin_theme);
        }
        setBodyLayout(R.layout.more_about);
        setTitleResId(R.string.about);

        titleOne = (TextView) findViewById(R.id.title1);
        titleTwo = (TextView) findViewById(R.id.title2);
        titleThree = (TextView) findViewById(R.id.title3);
        contentOne = (TextView) findViewById(R.id.content1);
        contentTwo = (TextView) findViewById(R.id.content2);
        versionText = (TextView) findViewById(R.id.version_conent);

        // AppConfig.versionName is passed as the format argument of the version_content string
        // resource.
        versionText.setText(getResources().getString(R.string.version_content, AppConfig.versionName));
    }
}
