/*
 * Lays out exchange data in one flat ListView: a real-reward heading, the real goods, a shop
 * entry, a virtual-reward heading, then the virtual goods. Which of three view types a row is, and
 * which element it shows, is worked out from the two list sizes alone. Rows carry their data as
 * view tags, and the two constructor listeners read those tags (an Extra for the shop row, a Goods
 * for item rows), since getItem returns null.
 */
package com.sysato.profit.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sysato.phone.R;
import com.sysato.profit.model.ApiExchangeInfo;
import com.sysato.profit.viewgroup.ExchangeItemView;
import com.bravovio.image.ImageLoader;

import java.util.ArrayList;

public class ExchangeAdapter extends BaseAdapter {

    private Context context;
    /**
     * Set on the shop row; the clicked view's tag is the Extra.
     */
    private OnClickListener shopClickListener;
    /**
     * Set on every goods row; the clicked view's tag is the Goods.
     */
    private OnClickListener goodsClickListener;

    private ApiExchangeInfo.Extra extra;
    private ArrayList<ApiExchangeInfo.Goods> goodsList;
    private ArrayList<ApiExchangeInfo.Goods> virtualGoodsList;

    public ExchangeAdapter(Context context, OnClickListener shopClickListener,
                           OnClickListener goodsClickListener) {
        this.context = context;
        this.shopClickListener = shopClickListener;
        this.goodsClickListener = goodsClickListener;
    }

    public void setExchangeInfo(ApiExchangeInfo exchangeInfo) {
        // A null response or missing data leaves the current lists and skips the redraw, so a
        // failed fetch keeps what was shown.
        if ((exchangeInfo != null) && (exchangeInfo.data != null)) {
            extra = exchangeInfo.data.extra;
            goodsList = exchangeInfo.data.goodsList;
            virtualGoodsList = exchangeInfo.data.virtualGoodsList;
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        // The 3 fixed rows are the two headings and the shop entry, present even with no data:
        // null lists still give a count of 3.
        return (goodsList == null ? 0 : goodsList.size()) +
                (virtualGoodsList == null ? 0 : virtualGoodsList.size()) + 3;
    }

    @Override
    public Object getItem(int position) {
        // Rows are not looked up through the adapter; their data travels on view tags.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 3;
    }

    @Override
    public int getItemViewType(int position) {
        // With n real goods, positions 0 and n+2 are headings, n+1 is the shop, and every other
        // position is a goods row; for n = 2 the headings are at 0 and 4 and the shop at 3.
        int goodsListLen = (goodsList == null ? 0 : goodsList.size()) ;
        if ((position == 0) || (position == (goodsListLen + 2))) {
            return 1; // describe view
        } else if (position == (goodsListLen + 1)) {
            return 2; // shop view
        }
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int viewType = getItemViewType(position);
        if (viewType == 1) {
            TextView describeView;
            if (convertView == null) {
                describeView = new TextView(context);
                convertView = describeView;
                describeView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15.0f);
                describeView.setGravity(Gravity.LEFT);
                Resources resources = context.getResources();
                int gapSmall = (int) resources.getDimension(R.dimen.gap_large);
                int gapLarge = (int) resources.getDimension(R.dimen.gap_xlarge);
                // Padding is the larger gap on left and top and the smaller one on right and
                // bottom.
                describeView.setPadding(gapLarge, gapLarge , gapSmall, gapSmall);
            } else {
                describeView = (TextView) convertView;
            }
            // Both headings share one view type; position 0 is the real-goods heading, and the
            // only other heading position is the virtual one at n+2.
            if (position == 0) {
                describeView.setText(R.string.profit_real_reward);
            } else {
                describeView.setText(R.string.profit_virtual_reward);
            }
        } else if (viewType == 2) {
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.layout_enter_shop, null);
            }
            ImageView shopIcon = (ImageView) convertView.findViewById(R.id.shopIcon);
            TextView shopTitle = (TextView) convertView.findViewById(R.id.shopTitle);
            // Without an Extra the shop row keeps its inflated defaults and gets no tag or click
            // listener.
            if (extra != null) {
                ImageLoader.load(extra.imageUrl, shopIcon, R.drawable.shop_car);
                shopTitle.setText(extra.title);
                convertView.setTag(extra);
                convertView.setOnClickListener(shopClickListener);
            }
        } else {
            ExchangeItemView itemView;
            if (convertView == null) {
                itemView = new ExchangeItemView(context);
                convertView = itemView;
            } else {
                itemView = (ExchangeItemView) convertView;
            }
            ApiExchangeInfo.Goods goods;
            int goodsListLen = (goodsList == null ? 0 : goodsList.size());
            // Reset first, because a recycled row may have had its separator hidden.
            itemView.slideView.setVisibility(View.VISIBLE);
            // Positions 1 to n map to goodsList[position - 1], and the last of them (position n)
            // hides its separator.
            if ((position > 0) && (position < (goodsListLen + 1))) {
                goods = goodsList.get(position - 1);
                if (position == goodsListLen) {
                    itemView.slideView.setVisibility(View.INVISIBLE);
                }
            } else {
                // Virtual goods begin after n + 3 rows: with n = 2, position 5 is
                // virtualGoodsList[0]. The final row of the whole list hides its separator.
                goods = virtualGoodsList.get(position - goodsListLen - 3);
                if (position == getCount() - 1) {
                    itemView.slideView.setVisibility(View.INVISIBLE);
                }
            }
            itemView.bindData(goods.title, goods.leftCount, goods.description, goods.cost);
            itemView.loadIcon(goods.imageUrl);
            // goodsClickListener reads this tag to learn which goods was tapped.
            itemView.setTag(goods);
            itemView.setOnClickListener(goodsClickListener);
        }
        return convertView;
    }
}
