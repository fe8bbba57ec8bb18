/*
 * Receives network responses for the search screen and dispatches them by request type. Type 1004
 * fills the recommendation view, 1005 delivers search-box candidates, and 1003 handles search
 * results. Candidates reach the activity's handler as message 90, and only when they still match
 * the current search text. A result reply either opens a person directly, appends a page to the
 * result adapter or, when the reply is empty, failed or of the wrong type, calls loadPage with the
 * request extras and onSeekComplete.
 */
package com.sysato.kankan.activity;

import android.os.Bundle;
import android.os.Message;

import com.sysato.kankan.models.api.CandidatesModel;
import com.sysato.kankan.models.api.SearchRecommendModel;
import com.sysato.kankan.models.api.SearchResultModel;
import com.sysato.kankan.helper.VideoUtils;
import com.bravovio.web.Response2;
import com.bravovio.web.ResponseListener;

class SearchResponseHandler implements ResponseListener {
    final SearchActivity searchActivity;

    SearchResponseHandler(SearchActivity activity) {
        this.searchActivity = activity;
    }

    @Override // com.bravovio.web.ResponseListener
    public void onResponse(Response2 response) {
        // A null response is ignored. Request types other than 1003, 1004 and 1005 fall through
        // with no effect.
        if (response != null) {
            if (response.requestType == 1004) {
                if (response.data instanceof SearchRecommendModel) {
                    SearchRecommendModel recommendModel = (SearchRecommendModel) response.data;
                    if (recommendModel.isSuccess()) {
                        this.searchActivity.recommendView.bindData(recommendModel, this.searchActivity.itemClick);
                        return;
                    }
                    // A failed reply binds null, and so does a payload that is not a
                    // recommendation model (below).
                    this.searchActivity.recommendView.bindData(null, this.searchActivity.itemClick);
                    return;
                }
                this.searchActivity.recommendView.bindData(null, this.searchActivity.itemClick);
            } else if (response.requestType == 1005) {
                if (response.data instanceof CandidatesModel) {
                    CandidatesModel model = (CandidatesModel) response.data;
                    Bundle param = response.extras;
                    // The requested word comes from the extras, which must be non-null for this
                    // request type.
                    String word = param.getString("word");
                    String searchWord = this.searchActivity.searchEdit.getText().toString().trim();
                    // Stale candidates are dropped. For example, if the box now reads "abc" but
                    // the reply is for "ab", nothing is sent.
                    if (model.isSuccess() && searchWord.equals(word) && model.candidates != null) {
                        // Sent as message 90, with the candidate array as obj.
                        Message msg = this.searchActivity.handler.obtainMessage(90);
                        msg.obj = model.candidates;
                        this.searchActivity.handler.sendMessage(msg);
                    }
                }
            } else if (response.requestType == 1003) {
                // The keyboard is hidden for every search reply, whatever its outcome.
                this.searchActivity.hideKeyboard();
                if (response.data instanceof SearchResultModel) {
                    SearchResultModel resultModel = (SearchResultModel) response.data;
                    if (resultModel.isSuccess()) {
                        SearchResultModel.PeopleResultItem people = resultModel.people;
                        if (people != null) {
                            // A person match takes priority over any result list.
                            this.searchActivity.openSearchResult(people.id);
                        } else if (resultModel.results != null && resultModel.results.length != 0) {
                            // A reply whose page differs from the adapter's current page is
                            // dropped. For example, after clearResults resets the page to 0, a
                            // late reply for page 2 is ignored. A missing page extra reads as -1.
                            int requestPage = response.extras.getInt("page", -1);
                            if (requestPage == this.searchActivity.resultAdapter.getPage()) {
                                // Visibility 0 is View.VISIBLE.
                                this.searchActivity.resultText.setVisibility(0);
                                this.searchActivity.resultText.setText(VideoUtils.formatSearchResultCount(this.searchActivity, resultModel.total));
                                this.searchActivity.resultAdapter.appendResults(resultModel);
                            }
                        } else {
                            // An empty successful reply still shows a count, formatted from 0.
                            this.searchActivity.onSeekComplete();
                            this.searchActivity.loadPage(response.extras);
                            this.searchActivity.resultText.setVisibility(0);
                            this.searchActivity.resultText.setText(VideoUtils.formatSearchResultCount(this.searchActivity, 0));
                        }
                    } else {
                        this.searchActivity.loadPage(response.extras);
                        this.searchActivity.onSeekComplete();
                    }
                } else {
                    this.searchActivity.loadPage(response.extras);
                    this.searchActivity.onSeekComplete();
                }
            }
        }
    }
}
