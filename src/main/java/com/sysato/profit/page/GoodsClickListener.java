/*
 * Opens the detail screen for a tapped goods row. The Goods stored as the view's tag supplies the
 * id, which is passed in the intent under the key goodId.
 */
package com.sysato.profit.page;

import android.content.Intent;
import android.view.View;

import com.sysato.profit.DetailedInfoActivity;
import com.sysato.profit.model.ApiExchangeInfo;

class GoodsClickListener implements View.OnClickListener {
    final ExchangePage owner;

    GoodsClickListener(ExchangePage owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        ApiExchangeInfo.Goods g = (ApiExchangeInfo.Goods) view.getTag();
        // Untagged views start nothing.
        if (g != null) {
            Intent intent = new Intent(owner.activity, DetailedInfoActivity.class);
            intent.putExtra("goodId", g.goodsId);
            owner.activity.startActivity(intent);
        }
    }
}
