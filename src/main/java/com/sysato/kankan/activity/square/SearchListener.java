package com.sysato.kankan.activity.square;

import android.text.TextUtils;
import android.view.View;

import com.sysato.kankan.helper.TaskFactory;
import com.sysato.kankan.view.OnSearchListener;

/**
 * Typed text asks the server for suggestions and shows the clear button; Back in the box leaves
 * the search results.
 */
class SearchListener implements OnSearchListener {
    final SquareActivity activity;

    SearchListener(SquareActivity instance) {
        activity = instance;
    }

    @Override
    public void onSearchTextChanged(String searchKey) {
        if (TextUtils.isEmpty(searchKey)) {
            // An empty box lists the recent keywords again.
            activity.suggestionAdapter.onAppEvent(null);
            activity.clearSearchButton.setVisibility(View.GONE);
            return;
        }
        activity.clearSearchButton.setVisibility(View.VISIBLE);
        TaskFactory.createSearchCandidatesTask(activity, searchKey);
    }

    @Override
    public void onSearchCleared() {
        activity.searchEdit.dismissDropDown();
        if (activity.searchContainer.getVisibility() == View.VISIBLE) {
            activity.showMainContent();
        }
    }
}
