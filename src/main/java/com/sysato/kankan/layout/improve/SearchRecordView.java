/*
 * Renders one search history entry as a text view that follows the app's light or dark theme,
 * switching both the text color state list and the selector background.
 */
package com.sysato.kankan.layout.improve;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.sysato.kankan.ThemeAware;
import com.sysato.phone.R;

public class SearchRecordView extends TextView implements ThemeAware {

    private int horizontalPadding;
    private int innerPadding;
    private int verticalPadding;

    public SearchRecordView(Context context) {

        this(context, null);
    }

    public SearchRecordView(Context context, AttributeSet attrs) {

        super(context, attrs);
        // Horizontal and inner padding both take the padding_xlarge dimension, truncated to whole
        // pixels.
        horizontalPadding = (int) context.getResources().getDimension(R.dimen.padding_xlarge);
        innerPadding = horizontalPadding;
        verticalPadding = (int) context.getResources().getDimension(R.dimen.padding_xlarge);
    }

    @Override
    public void applyLightTheme() {

        setTextColor(getResources().getColorStateList(R.color.list_search_text_color_light));
        setBackgroundResource(R.drawable.search_record_list_selector_wh_bg);
    }

    @Override
    public void applyDarkTheme() {

        setTextColor(getResources().getColorStateList(R.color.list_search_text_color_dark));
        setBackgroundResource(R.drawable.search_record_list_selector_bl_bg);
    }
}
