/*
 * Builds the exchange goods screen from an inflated layout and fills it from one GET request whose
 * reply comes back through onResponse. The constructor gives the adapter click listeners for
 * extras and goods, shows a searching message and starts the first load at once. The loading flag
 * is set before each request and cleared on every response, so listeners in the package can check
 * it before starting another load. Each response either shows the list and hides the status text,
 * or hides the list and puts a message in the status text.
 */
package com.sysato.profit.page;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.sysato.phone.R;
import com.sysato.profit.ProfitActivity;
import com.sysato.profit.adapter.ExchangeAdapter;
import com.sysato.profit.model.ApiExchangeInfo;
import com.bravovio.web.HttpExecutor;
import com.bravovio.web.HttpRequest;
import com.bravovio.web.Response2;
import com.bravovio.web.ResponseListener;

public class ExchangePage implements Page, ResponseListener {

    private View rootView;
    private ListView goodsList;
    private SwipeRefreshLayout refreshLayout;
    TextView loadStateView;
    ProfitActivity activity;
    private ExchangeAdapter adapter;
    /**
     * True from loadExchangeInfo until onResponse runs; it is package-visible so the listeners can
     * read it.
     */
    boolean loading;

    public ExchangePage(ProfitActivity pa) {
        activity = pa;
        rootView = pa.getLayoutInflater().inflate(R.layout.pager_exchange, null);
        goodsList = (ListView) rootView.findViewById(R.id.goodsList);
        refreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.goodsListRefresh);
        loadStateView = (TextView) rootView.findViewById(R.id.exchangeLoadState);
        // Both listeners hold this page, so their taps can reach its activity.
        adapter = new ExchangeAdapter(pa, new ExchangeExtraClickListener(this), new GoodsClickListener(this));
        goodsList.setAdapter(adapter);
        loadStateView.setText(R.string.profit_searching);
        loadStateView.setOnClickListener(new ExchangeRetryClickListener(this));
        refreshLayout.setOnRefreshListener(new ExchangeRefreshListener(this));
        // Fetching starts as soon as the page is created.
        loadExchangeInfo();
    }

    final void loadExchangeInfo() {
        loading = true;
        HttpRequest request = HttpRequest.get("http://offers.example/api/walls/exchange.json");
        HttpExecutor.execute(request, ApiExchangeInfo.class, this, 0, null);
    }

    public View getView() {
        return rootView;
    }

    @Override
    public void onResponse(Response2 response2) {
        loading = false;
        // The refresh spinner is stopped on every response, whether or not it succeeded.
        refreshLayout.setRefreshing(false);
        if (response2 != null) {
            if (response2.data instanceof ApiExchangeInfo) {
                ApiExchangeInfo info = (ApiExchangeInfo) response2.data;
                // A parsed reply without data shows the empty-shop text, while a null response or
                // a payload of another type shows the network-error text.
                if (info.data != null) {
                    goodsList.setVisibility(View.VISIBLE);
                    loadStateView.setVisibility(View.GONE);
                    adapter.setExchangeInfo(info);
                } else {
                    loadStateView.setVisibility(View.VISIBLE);
                    loadStateView.setText(R.string.profit_shop_list_null);
                    goodsList.setVisibility(View.GONE);
                }
            } else {
                loadStateView.setVisibility(View.VISIBLE);
                loadStateView.setText(R.string.profit_network_error);
                goodsList.setVisibility(View.GONE);
            }
        } else {
            loadStateView.setVisibility(View.VISIBLE);
            loadStateView.setText(R.string.profit_network_error);
            goodsList.setVisibility(View.GONE);
        }
    }

    @Override
    public void reload() {
    }
}
