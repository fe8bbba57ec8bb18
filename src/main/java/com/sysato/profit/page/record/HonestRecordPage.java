/*
 * Shows the user's reputation history in a paged list backed by a record-total adapter. The
 * constructor hides the list, shows a searching message and starts the first load. The refresh,
 * retry and scroll listeners in the package read the loading and hasMore fields to avoid
 * overlapping requests and to decide when to fetch the next page. loadRecords and loadMoreRecords
 * call the same endpoint, one flagged as a refresh and the other as get-more, and every reply is
 * handled in onResponse.
 */
package com.sysato.profit.page.record;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.sysato.kankan.AppPrefs;
import com.sysato.phone.R;
import com.sysato.profit.adapter.RecordTotalAdapter;
import com.sysato.profit.model.ApiRecordArray;
import com.sysato.profit.page.Page;
import com.bravovio.web.HttpExecutor;
import com.bravovio.web.HttpRequest;
import com.bravovio.web.Response2;
import com.bravovio.web.ResponseListener;

import java.util.ArrayList;

public class HonestRecordPage implements Page, ResponseListener {

    private View rootView;
    RecordTotalAdapter adapter;
    private ListView recordList;
    TextView loadStateView;
    SwipeRefreshLayout refreshLayout;
    /**
     * loading is true from each request until its response. hasMore copies the last non-empty
     * response and is false after an empty one.
     */
    boolean loading, hasMore;

    public HonestRecordPage(Context context) {
        rootView = LayoutInflater.from(context).inflate(R.layout.pager_honest_record, null);
        recordList = (ListView) rootView.findViewById(R.id.honestRecordList);
        loadStateView = (TextView) rootView.findViewById(R.id.honestListLoadState);
        refreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.honestRecordRefresh);
        refreshLayout.setOnRefreshListener(new HonestRecordRefreshListener(this));
        adapter = new RecordTotalAdapter(context);
        recordList.setAdapter(adapter);
        // The list stays hidden until a non-empty response arrives, so only the status text is
        // visible at first.
        recordList.setVisibility(View.GONE);
        recordList.setOnScrollListener(new HonestRecordScrollListener(this));
        loadStateView.setText(R.string.profit_searching);
        loadStateView.setOnClickListener(new HonestRecordRetryListener(this));
        loadRecords(false);
    }

    void loadRecords(boolean refresh) {
        loading = true;
        HttpRequest request = HttpRequest.get("http://billing.example/api/users/reputationHistories")
                .addQuery("access_token", AppPrefs.accessToken).setRefresh(refresh);
        HttpExecutor.execute(request, ApiRecordArray.class, this, 1000, null);
    }

    final void loadMoreRecords() {
        loading = true;
        HttpRequest request = HttpRequest.get("http://billing.example/api/users/reputationHistories")
                .addQuery("access_token", AppPrefs.accessToken).setGetMore(true);
        HttpExecutor.execute(request, ApiRecordArray.class, this, 1000, null);
    }

    public View getView() {
        return rootView;
    }

    @Override
    public void reload() {
    }

    @Override
    public void onResponse(Response2 response2) {
        loading = false;
        // The spinner is stopped on every reply, including failures.
        refreshLayout.setRefreshing(false);
        if (response2 != null && response2.data instanceof ArrayList) {
            ArrayList records = (ArrayList) response2.data;
            // Non-empty records go to the adapter and the list is shown. An empty list shows the
            // no-records text, and a null or non-list payload shows the network-error text without
            // changing hasMore.
            if (!records.isEmpty()) {
                hasMore = response2.hasMore;
                recordList.setVisibility(View.VISIBLE);
                loadStateView.setVisibility(View.GONE);
                adapter.setRecords(records);
            } else {
                hasMore = false;
                recordList.setVisibility(View.GONE);
                loadStateView.setVisibility(View.VISIBLE);
                loadStateView.setText(R.string.profit_honest_record_null);
            }
        } else {
            recordList.setVisibility(View.GONE);
            loadStateView.setVisibility(View.VISIBLE);
            loadStateView.setText(R.string.profit_network_error);
        }
    }
}
