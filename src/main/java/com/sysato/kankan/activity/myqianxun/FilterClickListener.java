/*
 * Turns a filter tab click into an index from 0 to 5 by matching the view id against the six tab
 * ids, in FilterBar's tab order, and reports that index to the bar's listener.
 */
package com.sysato.kankan.activity.myqianxun;

import android.view.View;

import com.sysato.phone.R;

class FilterClickListener implements View.OnClickListener {

	FilterClickListener(final FilterBar filterBar) {
		this.filterBar = filterBar;
	}

	@Override
	public void onClick(View v) {
        // Clicks are ignored while no listener is set, and an id matching none of the six reports
        // nothing.
        if(this.filterBar.listener != null) {
            int id = v.getId();

            if(R.id.filter_all == id) {
                this.filterBar.listener.onFilterSelected(0);
            }

            if(R.id.movie == id) {
                filterBar.listener.onFilterSelected(1);
            }

            if(R.id.tv == id) {
                filterBar.listener.onFilterSelected(2);
            }

            if(R.id.cartoon == id) {
                filterBar.listener.onFilterSelected(3);
            }

            if(R.id.variety == id) {
                filterBar.listener.onFilterSelected(4);
            }

            if(R.id.sport == id) {
                filterBar.listener.onFilterSelected(5);
            }
        }
    }

	final FilterBar filterBar;
}
