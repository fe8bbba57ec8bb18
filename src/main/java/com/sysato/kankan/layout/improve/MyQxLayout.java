/*
 * Builds the "my" screen entirely in code: a vertical root with a weighted ScrollView above a
 * DockBar. Inside the scroll, one column stacks the VIP container, the shortcut buttons, one
 * MyQxItem for each id in ids, and then the items container. The public view fields are taken from
 * the VIP container once it is built, and the badge and theme methods act on that same container.
 */
package com.sysato.kankan.layout.improve;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.sysato.kankan.ThemeAware;
import com.sysato.phone.R;

/**
 * The "my" screen: a scrolling column with the VIP header, the three shortcut buttons and the
 * rows, above the dock. The header's background, avatar and title are exposed as vipIcon,
 * vipBadge and vipTitle; the first badge is the VIP logo and the second the crown.
 */
public class MyQxLayout extends LinearLayout implements ThemeAware {
    public DockBar dockBar;
    public ImageView vipIcon;
    public ImageView vipBadge;
    public TextView vipTitle;
    /**
     * Kept in a field so the badge toggles and theme callbacks can reach the header's subviews
     * after construction.
     */
    private final MyQxVipContainer vipContainer;

    public MyQxLayout(Context context) {
        super(context);
        setOrientation(VERTICAL);
        ScrollView scrollView = new ScrollView(context);
        scrollView.setId(R.id.myqx_scroll);
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(VERTICAL);
        vipContainer = new MyQxVipContainer(context, null);
        column.addView(vipContainer);
        MyQxThreeBtns threeBtns = new MyQxThreeBtns(context, null);
        threeBtns.setId(R.id.myqx_three_btns);
        column.addView(threeBtns);
        LinearLayout items = new LinearLayout(context);
        items.setOrientation(VERTICAL);
        items.setId(R.id.myqx_chioce_container);
        // Each id becomes one row, added to the column in this array order, so reordering the
        // array reorders the rows on screen.
        int[] ids = {R.id.myqx_profit, R.id.myqx_user_center, R.id.myqx_feed, R.id.myqx_system_msg,
                R.id.myqx_setting, R.id.myqx_player_setting};
        for (int id : ids) {
            MyQxItem item = new MyQxItem(context);
            item.setId(id);
            column.addView(item);
        }
        column.addView(items);
        scrollView.addView(column);
        // Height 0 with weight 1 lets the scroll take whatever height the dock leaves. The dock is
        // added without params, so a vertical LinearLayout gives it full width and wrapped height.
        addView(scrollView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        dockBar = new DockBar(context, null);
        addView(dockBar);

        // Assigned after the container exists, so these fields point at the same views the
        // container lays out.
        vipIcon = vipContainer.avatarBgView;
        vipBadge = vipContainer.avatarView;
        vipTitle = vipContainer.titleView;
    }

    public void showFirstBadge() {
        vipContainer.logoView.setVisibility(View.VISIBLE);
    }

    public void hideFirstBadge() {
        // GONE, unlike INVISIBLE, removes the view from layout, so its neighbours close the gap.
        vipContainer.logoView.setVisibility(View.GONE);
    }

    public void showSecondBadge() {
        vipContainer.crownView.setVisibility(View.VISIBLE);
    }

    public void hideSecondBadge() {
        vipContainer.crownView.setVisibility(View.GONE);
    }

    @Override
    public void applyLightTheme() {
        // Only the VIP header is re-themed here; the buttons, rows and dock are not touched by
        // this call.
        vipContainer.applyLightTheme();
    }

    @Override
    public void applyDarkTheme() {
        vipContainer.applyDarkTheme();
    }
}
