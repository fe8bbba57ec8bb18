/*
 * Shows the user's profile header and switches among three record tabs. The constructor fills the
 * name, id and icon from stored preferences and selects the first tab, but it sends no request.
 * Only reload fetches the profile from the server, and onResponse then replaces the header values
 * and the icon. All three tab clicks go through one onClick, which maps each tab's view id to a
 * pager position.
 */
package com.sysato.profit.page;

import android.view.View;
import android.widget.Toast;

import com.sysato.kankan.AppPrefs;
import com.sysato.phone.R;
import com.sysato.profit.ProfitActivity;
import com.sysato.profit.model.ApiUserInfo;
import com.sysato.profit.viewgroup.UserInfoView;
import com.bravovio.image.ImageLoader;
import com.bravovio.web.HttpExecutor;
import com.bravovio.web.HttpRequest;
import com.bravovio.web.Response2;
import com.bravovio.web.ResponseListener;

public class ProfitPage implements View.OnClickListener, Page, ResponseListener {

    private UserInfoView contentView;
    private ProfitActivity activity;

    public ProfitPage(ProfitActivity pa) {
        contentView = new UserInfoView(pa);
        activity = pa;
        contentView.nameView.setText(AppPrefs.getUserNickname(pa));
        // The id is shown in parentheses; for example, 42 becomes (42).
        contentView.idView.setText("(" + AppPrefs.getUserId(pa) + ")");
        ImageLoader.load(AppPrefs.getUserImage(pa), contentView.iconView, 0);
        contentView.earnTab.setOnClickListener(this);
        contentView.exchangeTab.setOnClickListener(this);
        contentView.honestTab.setOnClickListener(this);
        contentView.setViewPagerCurrentItem(0);
    }

    private void loadUserInfo() {
        // The stored access token is sent as a query parameter on the profile request.
        HttpRequest request = HttpRequest.get("http://billing.example/api/users/profile").addQuery("access_token",
                AppPrefs.accessToken);
        HttpExecutor.execute(request, ApiUserInfo.class, this, 0, null);
    }

    @Override
    public void reload() {
        loadUserInfo();
    }

    @Override
    public void onClick(View view) {
        int vid = view.getId();
        // Ids other than the three tabs are ignored. Positions 0, 1 and 2 must match the pager's
        // page order.
        if (vid == R.id.earnRecord) {
            contentView.setViewPagerCurrentItem(0);
        } else if (vid == R.id.exchangeRecord) {
            contentView.setViewPagerCurrentItem(1);
        } else if (vid == R.id.honestRecord) {
            contentView.setViewPagerCurrentItem(2);
        }
    }

    public View getView() {
        return contentView;
    }

    @Override
    public void onResponse(Response2 response2) {
        // A missing response or a payload of another type shows a network-error toast. A reply
        // without data shows a no-data toast and leaves the header as it was.
        if (response2 != null && response2.data instanceof ApiUserInfo) {
            ApiUserInfo info = (ApiUserInfo) response2.data;
            if (info.data != null) {
                contentView.setUserInfo(info.data.userId, info.data.nickname, info.data.earnTotal,
                        info.data.exchangeTotal, info.data.honestTotal);
                ImageLoader.load(info.data.imageUrl, contentView.iconView, 0);
            } else {
                Toast.makeText(activity, activity.getString(R.string.profit_no_data), Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(activity, activity.getString(R.string.profit_user_info_net_error), Toast.LENGTH_SHORT).show();
        }
    }
}
