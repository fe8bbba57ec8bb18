/*
 * Shows the user's badges in a grid. onCreate loads them once from UserSession, copies them into a
 * list for AwardItemAdapter and sets that adapter on the grid.
 */
package com.sysato.kankan.activity.account;

import android.os.Bundle;
import android.view.View;
import android.widget.GridView;

import com.sysato.kankan.activity.BaseLayoutActivity;
import com.sysato.kankan.model.AwardItem;
import com.sysato.kankan.helper.UserSession;
import com.sysato.kankan.view.user.MedalPopupWindow;
import com.sysato.phone.R;

import java.util.ArrayList;

/**
 * 勋章页
 */
public class MyAwardsActivity extends BaseLayoutActivity {
    MedalPopupWindow userViewHolder;
    GridView awardGrid;

    AwardItemAdapter awardAdapter;
    AwardItem[] awards;

    View.OnClickListener clickListener = new AwardItemClickListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        awards = UserSession.loadBadges();

        setBodyLayout(R.layout.activity_badges);

        awardGrid = (GridView) findViewById(R.id.award_grid);
        awardAdapter = new AwardItemAdapter(this, getApplicationContext(), 0);
        ArrayList<AwardItem> items = new ArrayList<AwardItem>();

        // A null badge array gives an empty list, so the adapter still gets a list and the grid
        // simply shows no items.
        if (awards != null) {
            for (AwardItem item : awards) {
                items.add(item);
            }
        }
        awardAdapter.setItems(items);
        awardGrid.setAdapter(awardAdapter);

        setTitleResId(R.string.my_award);
    }
}
