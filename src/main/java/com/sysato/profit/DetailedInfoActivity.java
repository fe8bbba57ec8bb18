/*
 * Shows one exchangeable good. onCreate takes the good id from the "goodId" extra, finds the views
 * and wires the back and exchange listeners, and only then requests the details, which onResponse
 * writes into the views. exchangeDetailedInfo and goodInfo are package-visible so
 * ExchangeInfoClickListener can check them before opening the good's link.
 */
package com.sysato.profit;

import android.os.Bundle;
import android.widget.TextView;

import com.sysato.kankan.AppPrefs;
import com.sysato.kankan.activity.BaseActivity;
import com.sysato.phone.R;
import com.sysato.profit.model.ApiGoodInfo;
import com.sysato.profit.model.ApiGoodInfo.GoodInfo;
import com.sysato.profit.viewgroup.DetailedInfoView;
import com.bravovio.web.HttpExecutor;
import com.bravovio.web.HttpRequest;
import com.bravovio.web.Response2;
import com.bravovio.web.ResponseListener;

public class DetailedInfoActivity extends BaseActivity implements ResponseListener {

	private DetailedInfoView detailedInfoView;

	TextView exchangeDetailedInfo;

	ApiGoodInfo goodInfo;

	private TextView exchangeIntroductionInfo;

	private TextView exchangeProcessInfo;

	private String goodId;

	private void requestGoodInfo() {
		// Sends a GET with the stored access token and the good id as query parameters, with this
		// activity receiving the result in onResponse.
		HttpExecutor.execute(HttpRequest.get("https://api.example/api/walls/exchangeDetail.json").addQuery("access_token", AppPrefs.accessToken)
				.addQuery("id", goodId), ApiGoodInfo.class, this, 0, null);
	}

	@Override
	public void onResponse(Response2 response) {
		// A missing or wrongly typed response leaves the views unchanged; a response whose data is
		// null is still stored in goodInfo but fills nothing.
		if (response == null || !(response.data instanceof ApiGoodInfo)) {
			return;
		}
		goodInfo = (ApiGoodInfo) response.data;
		if (goodInfo.data != null) {
			GoodInfo info = goodInfo.data;
			detailedInfoView.bindData(info.imageUrl, info.title, info.leftCount, info.cost);
			exchangeProcessInfo.setText(info.exchangeProcess);
			exchangeIntroductionInfo.setText(info.exchangeDescription);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		goodId = getIntent().getStringExtra("goodId");

		setContentView(R.layout.activity_detailed_info);

		detailedInfoView = (DetailedInfoView) findViewById(R.id.detailedInfo);

		exchangeDetailedInfo = (TextView) detailedInfoView.findViewById(R.id.exchange_detailed_info);
		exchangeIntroductionInfo = (TextView) findViewById(R.id.exchangeIntroductionInfo);
		exchangeProcessInfo = (TextView) findViewById(R.id.exchangeProcessInfo);

		findViewById(R.id.back_detailed_info).setOnClickListener(new DetailedBackClickListener(this));

		exchangeDetailedInfo.setOnClickListener(new ExchangeInfoClickListener(this));

		requestGoodInfo();

	}

}
