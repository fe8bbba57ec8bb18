/*
 * A bar of six category filter tabs inflated from account_filter. All tabs share one
 * FilterClickListener, which reports the chosen index to the listener given to setListener.
 * selectIndex highlights one tab, and the two theme methods switch the bar background and the text
 * colour of all six tabs.
 */
package com.sysato.kankan.activity.myqianxun;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sysato.kankan.ThemeAware;
import com.sysato.phone.R;

class FilterBar extends LinearLayout implements ThemeAware {
    private int selected = 0;
    FilterSelectListener listener;
    public TextView[] tabs;
    private OnClickListener clickListener;
    final MySysatoActivity activity;
    
    public FilterBar(MySysatoActivity activity, Context context) {
        super(context);
        // Created before the tabs are looked up, because the loop below attaches this single
        // instance to each of them.
        this.clickListener = new FilterClickListener(this);
        this.selected = 0;
        this.tabs = new TextView[6];
        this.activity = activity;
        LayoutInflater.from(context).inflate(R.layout.account_filter, this);
        // Array slots 0 to 5 follow the order of the indexes FilterClickListener reports for these
        // ids.
        this.tabs[0] = (TextView)this.findViewById(R.id.filter_all);
        this.tabs[1] = (TextView)this.findViewById(R.id.movie);
        this.tabs[2] = (TextView)this.findViewById(R.id.tv);
        this.tabs[3] = (TextView)this.findViewById(R.id.cartoon);
        this.tabs[4] = (TextView)this.findViewById(R.id.variety);
        this.tabs[5] = (TextView)this.findViewById(R.id.sport);

        // Six matches the array size and the six ids above; adding a tab means changing this count
        // in every loop.
        for(int i = 0; i < 6; ++i) {
            this.tabs[i].setOnClickListener(this.clickListener);
        }
    }

    /**
     * index must be 0 to 5, because it indexes the tabs array directly.
     */
    public void selectIndex(final int index) {
        this.selected = index;

		// Every tab is cleared first, so exactly one tab ends up selected.
		for(int i = 0; i < 6; ++i) {
		    this.tabs[i].setSelected(false);
		} 

		this.tabs[this.selected].setSelected(true);
    }

    public void setListener(final FilterSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public void applyLightTheme() {
        this.setBackgroundResource(R.drawable.filter_bg_light);

        for(int i = 0; i < 6; ++i) {
            this.tabs[i].setTextColor(this.getResources().getColorStateList(R.color.sub_title_text_color_wh));
        }
    }

    @Override
    public void applyDarkTheme() {
        this.setBackgroundResource(R.drawable.filter_bg_dark);

        for(int i = 0; i < 6; ++i) {
            this.tabs[i].setTextColor(this.getResources().getColorStateList(R.color.sub_title_text_color_bl));
        }
    }
}
