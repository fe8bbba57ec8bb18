/*
 * Reacts to edits in the search box. Clearing the search goes back through handleBack, and each
 * text change either resets the suggestion list or requests candidates for the new text.
 */
package com.sysato.kankan.activity;

import android.text.TextUtils;

import com.sysato.kankan.api.SearchApi;
import com.sysato.kankan.view.OnSearchListener;

class SearchSuggestionListener implements OnSearchListener {
    final SearchActivity searchActivity;

    SearchSuggestionListener(SearchActivity activity) {
        this.searchActivity = activity;
    }

    @Override // com.sysato.kankan.view.OnSearchListener
    public void onSearchCleared() {
        this.searchActivity.handleBack();
    }

    @Override // com.sysato.kankan.view.OnSearchListener
    public void onSearchTextChanged(String keyword) {
        // For empty text, setting results to null switches the dropdown back to history, the
        // keyboard task is posted for 100 ms later and the clear button is hidden (8 is
        // View.GONE).
        if (TextUtils.isEmpty(keyword)) {
            this.searchActivity.suggestAdapter.setSearchResults((String[]) null);
            this.searchActivity.handler.postDelayed(this.searchActivity.showKeyboardTask, 100L);
            this.searchActivity.clearButton.setVisibility(8);
            return;
        }
        // Candidates are fetched asynchronously, and the reply goes to the activity's
        // searchListener. Visibility 0 shows the clear button.
        SearchApi.loadCandidates(this.searchActivity.searchListener, keyword);
        this.searchActivity.clearButton.setVisibility(0);
    }
}
