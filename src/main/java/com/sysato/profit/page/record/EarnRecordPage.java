/*
 * Shows the user's earning history in a paged list backed by a record adapter. The constructor
 * hides the list, shows a searching message and starts the first load. Later loads come from the
 * package's refresh, retry and scroll listeners, which read the loading and hasMore fields to
 * avoid overlapping requests and to know when another page exists. loadRecords and loadMoreRecords
 * call the same endpoint, one flagged as a refresh and the other as get-more, and every reply
 * lands in onResponse.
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
import com.sysato.profit.adapter.RecordAdapter;
import com.sysato.profit.model.ApiRecordArray;
import com.sysato.profit.page.Page;
import com.bravovio.web.HttpExecutor;
import com.bravovio.web.HttpRequest;
import com.bravovio.web.Response2;
import com.bravovio.web.ResponseListener;

import java.util.ArrayList;

public class EarnRecordPage implements Page, ResponseListener {

    private View rootView;
    private ListView recordList;
    TextView loadStateView;
    RecordAdapter adapter;
    /**
     * loading is true from each request until its response. hasMore copies the last non-empty
     * response and is false after an empty one.
     */
    boolean loading, hasMore;
    SwipeRefreshLayout refreshLayout;

    public EarnRecordPage(Context context) {
        rootView = LayoutInflater.from(context).inflate(R.layout.pager_earn_record, null);
        recordList = (ListView) rootView.findViewById(R.id.earnRecordList);
        loadStateView = (TextView) rootView.findViewById(R.id.earnRecordListLoadState);
        refreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.earnRecordRefresh);
        refreshLayout.setOnRefreshListener(new EarnRefreshListener(this));
        adapter = new RecordAdapter(context);
        // The list stays hidden until a non-empty response arrives, so only the status text shows
        // at first.
        recordList.setVisibility(View.GONE);
        recordList.setAdapter(adapter);
        recordList.setOnScrollListener(new EarnScrollListener(this));
        loadStateView.setText(R.string.profit_searching);
        loadStateView.setOnClickListener(new EarnRetryListener(this));
        loadRecords(false);
    }

    void loadRecords(boolean refresh) {
        loading = true;
        HttpRequest request = HttpRequest.get("http://billing.example/api/users/earnHistories")
                .addQuery("access_token", AppPrefs.accessToken).setRefresh(refresh);
        HttpExecutor.execute(request, ApiRecordArray.class, this, 0, null);
    }

    final void loadMoreRecords() {
        loading = true;
        HttpRequest request = HttpRequest.get("http://billing.example/api/users/earnHistories")
                .addQuery("access_token", AppPrefs.accessToken).setGetMore(true);
        HttpExecutor.execute(request, ApiRecordArray.class, this, 0, null);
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
        if (response2 != null && response2.data instanceof ArrayList) {
            ArrayList records = (ArrayList) response2.data;
            // Non-empty records go to the adapter and the list is shown. An empty list shows the
            // no-earnings text, and a null or non-list payload shows the network-error text
            // without changing hasMore.
            if (!records.isEmpty()) {
                hasMore = response2.hasMore;
                recordList.setVisibility(View.VISIBLE);
                loadStateView.setVisibility(View.GONE);
                adapter.setRecords(records);
            } else {
                hasMore = false;
                recordList.setVisibility(View.GONE);
                loadStateView.setVisibility(View.VISIBLE);
                loadStateView.setText(R.string.profit_earn_record_null);
            }
        } else {
            recordList.setVisibility(View.GONE);
            loadStateView.setVisibility(View.VISIBLE);
            loadStateView.setText(R.string.profit_network_error);
        }
    }
}
