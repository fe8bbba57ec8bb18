/*
 * Handles the keyboard's search and done actions on the search box by starting a fresh search with
 * the trimmed text.
 */
package com.sysato.kankan.activity;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.TextView;

class SearchEditorActionListener implements TextView.OnEditorActionListener {
    final SearchActivity searchActivity;

    SearchEditorActionListener(SearchActivity activity) {
        this.searchActivity = activity;
    }

    @Override // android.widget.TextView.OnEditorActionListener
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Action ids 3 and 6 are EditorInfo.IME_ACTION_SEARCH and IME_ACTION_DONE. Returning false
        // lets the editor apply its default handling.
        if (actionId != 3 && actionId != 6) {
            return false;
        }
        String keyword = this.searchActivity.searchEdit.getText().toString().trim();
        if (TextUtils.isEmpty(keyword)) {
            return false;
        }
        // Old results are cleared first so that the page and counts restart for the new keyword.
        this.searchActivity.resultAdapter.clearResults();
        this.searchActivity.submitSearch(keyword);
        return true;
    }
}
