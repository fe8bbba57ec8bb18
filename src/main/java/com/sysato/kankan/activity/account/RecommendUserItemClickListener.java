package com.sysato.kankan.activity.account;

import android.view.View;
import android.widget.AdapterView;

import com.sysato.kankan.model.RecommendUser;
import com.sysato.kankan.helper.UriRouter;

class RecommendUserItemClickListener implements AdapterView.OnItemClickListener {
    final RecommendUserActivity activity;

    RecommendUserItemClickListener(RecommendUserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Taps navigate only in load state 3. The row's tag must then be the RecommendUser set in
        // RecommendUserAdapter.getItemView, or the cast fails.
        if (activity.adapter != null && activity.adapter.getLoadState() == 3) {
            RecommendUser recommendUser = (RecommendUser) view.getTag();
            UriRouter.route(activity, recommendUser.detailUrl);
        }
    }
}
