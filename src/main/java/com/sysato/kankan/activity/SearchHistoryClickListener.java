/*
 * Handles a tap on a row of the suggestion list, whose view id holds its position. The
 * clear-history row wipes stored history, empties the box and reopens the keyboard. Any other row
 * fills the box with its text, clears old results and searches.
 */
package com.sysato.kankan.activity;

import android.text.TextUtils;
import android.view.View;

import com.sysato.kankan.db.UserDataDao;

class SearchHistoryClickListener implements View.OnClickListener {

    final SearchActivity activity;

    SearchHistoryClickListener(SearchActivity a) {
        this.activity = a;
    }

    @Override
    public void onClick(View v) {
        final int position = v.getId();
        if (activity.suggestAdapter.isClearHistoryItem(position)) {
            UserDataDao.clearSearchHistory();
            activity.suggestAdapter.setHistory(null);
            activity.searchEdit.setText("");
            activity.showKeyboardDelayed();
        } else {
            final String suggest = (String) activity.suggestAdapter.getItem(position);
            // Null or empty suggestions are ignored.
            if (!TextUtils.isEmpty(suggest)) {
                // Set suggestion directly into the search edit
                activity.searchEdit.setText(suggest);
                activity.resultAdapter.clearResults();
                activity.submitSearch(suggest);
            }
        }
    }
}
