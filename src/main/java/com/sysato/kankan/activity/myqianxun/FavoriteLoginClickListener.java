/*
 * Opens LoginActivity from the favorites activity that owns the adapter. FavoriteListAdapter
 * attaches a new instance to its tip row on each bind.
 */
package com.sysato.kankan.activity.myqianxun;

import android.content.Intent;
import android.view.View;

import com.sysato.kankan.activity.account.LoginActivity;

class FavoriteLoginClickListener implements View.OnClickListener {
    final FavoriteListAdapter adapter;

    FavoriteLoginClickListener(FavoriteListAdapter favoritelistadapter) {
        adapter = favoritelistadapter;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(adapter.activity, LoginActivity.class);
        adapter.activity.startActivity(intent);
    }
}
