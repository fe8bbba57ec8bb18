/*
 * A bar of four sort tabs inflated from account_sort. All tabs share one SortClickListener, and
 * the listener for the chosen sort is set through setListener. selectIndex highlights one tab, and
 * the theme methods use the same backgrounds and colours as FilterBar.
 */
package com.sysato.kankan.activity.myqianxun;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sysato.kankan.ThemeAware;
import com.sysato.phone.R;

class SortBar extends LinearLayout implements ThemeAware {
    private int selected = 0;
    SortListener listener;
    public TextView[] tabs;
    private OnClickListener clickListener;
    final DownloadActivity activity;
    
    public SortBar(DownloadActivity activity, Context context) {
        super(context);
        // Created before the tabs are looked up, because the loop below attaches this single
        // instance to all four.
        this.clickListener = new SortClickListener(this);
        this.selected = 0;
        this.tabs = new TextView[4];
        this.activity = activity;
        LayoutInflater.from(context).inflate(R.layout.account_sort, this);
        this.tabs[0] = (TextView)this.findViewById(R.id.sort_by_time_desc);
        this.tabs[1] = (TextView)this.findViewById(R.id.sort_by_time_asc);
        this.tabs[2] = (TextView)this.findViewById(R.id.sort_by_title_desc);
        this.tabs[3] = (TextView)this.findViewById(R.id.sort_by_title_asc);

        // Four matches the array size and the four ids above; every loop in this class repeats
        // that count.
        for(int i = 0; i < 4; ++i) {
            this.tabs[i].setOnClickListener(this.clickListener);
        }
    }

    /**
     * index must be 0 to 3, because it indexes the tabs array directly.
     */
    public void selectIndex(final int index) {
        this.selected = index;

        // Every tab is cleared first, so exactly one tab ends up selected.
        for(int i = 0; i < 4; ++i) {
            this.tabs[i].setSelected(false);
        } 

        this.tabs[this.selected].setSelected(true);
    }

    public void setListener(final SortListener listener) {
        this.listener = listener;
    }

    @Override
    public void applyLightTheme() {
        this.setBackgroundResource(R.drawable.filter_bg_light);

        for(int i = 0; i < 4; ++i) {
            this.tabs[i].setTextColor(this.getResources().getColorStateList(R.color.sub_title_text_color_wh));
        }
    }

    @Override
    public void applyDarkTheme() {
        this.setBackgroundResource(R.drawable.filter_bg_dark);

        for(int i = 0; i < 4; ++i) {
            this.tabs[i].setTextColor(this.getResources().getColorStateList(R.color.sub_title_text_color_bl));
        }
    }
}
