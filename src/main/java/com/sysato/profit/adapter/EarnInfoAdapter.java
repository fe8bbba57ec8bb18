/*
 * Feeds a ListView of earn tasks. Each EarnInfo becomes a MissionItemView whose confirm button
 * label and enabled state follow the task status. An optional trailing row shows a loading message
 * while more tasks are fetched. setEarnList replaces the data and drops that footer,
 * setLoadingMore toggles only the footer, and both redraw the list.
 */
package com.sysato.profit.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sysato.phone.R;
import com.sysato.profit.model.ApiEarnArray;
import com.sysato.profit.viewgroup.MissionItemView;

import java.util.ArrayList;

public class EarnInfoAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<ApiEarnArray.EarnInfo> earnList;

    /**
     * Size of earnList, cached when the list is set; the footer, when shown, sits at this index.
     */
    private int itemCount;
    private boolean loadingMore;

    public EarnInfoAdapter(Context context) {
        this.context = context;
    }

    public void setEarnList(ArrayList<ApiEarnArray.EarnInfo> earnList) {
        this.earnList = earnList;
        // A null list counts as zero rows, so the adapter can be attached before any data arrives.
        this.itemCount = earnList == null ? 0 : earnList.size();
        // New data ends any pending load-more, so the footer goes away with it.
        this.loadingMore = false;
        notifyDataSetChanged();
    }

    public void setLoadingMore(boolean loadingMore) {
        this.loadingMore = loadingMore;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // The footer is one extra row after the tasks: 5 tasks with loading on give 6 rows, footer
        // at position 5.
        return loadingMore ? itemCount + 1 : itemCount;
    }

    @Override
    public Object getItem(int position) {
        // The footer position has no task and yields null, which isEnabled and the item click
        // listener treat as nothing to act on.
        return (loadingMore && position == itemCount) ? null : earnList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Type 1 is the footer and type 0 a task row; getViewTypeCount must stay at 2 so ListView
        // only recycles views of the matching class.
        return (loadingMore && position == itemCount) ? 1 : 0;
    }

    @Override
    public boolean isEnabled(int position) {
        // Only statuses 0 and 1 are clickable; the footer and statuses 2 and -1 are disabled rows.
        ApiEarnArray.EarnInfo info = (ApiEarnArray.EarnInfo) getItem(position);
        return (info != null) && (((info.status == 0) || (info.status == 1)));
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (getItemViewType(position) == 0) {
            MissionItemView missionItem;
            if (convertView == null) {
                missionItem = new MissionItemView(context);
                convertView = missionItem;
            } else {
                missionItem = (MissionItemView) convertView;
            }
            ApiEarnArray.EarnInfo info = earnList.get(position);
            missionItem.setData(info.appName, info.appDescription, info.taskReturn, info.taskDescription);
            missionItem.loadIcon(info.iconUrl);
            // Statuses 2 and -1 disable the button and 1 and 0 enable it, each with its own label;
            // any other value leaves the recycled view's last text and state.
            int status = info.status;
            if (status == 2) {
                missionItem.confirmView.setEnabled(false);
                missionItem.confirmView.setText(R.string.profit_has_earned);
            } else if (status == 1) {
                missionItem.confirmView.setEnabled(true);
                missionItem.confirmView.setText(R.string.profit_have);
            } else if (status == 0) {
                missionItem.confirmView.setEnabled(true);
                missionItem.confirmView.setText(R.string.profit_do_it);
            } else if (status == -1) {
                missionItem.confirmView.setEnabled(false);
                missionItem.confirmView.setText(R.string.profit_has_done);
            }
        } else { // footer
            TextView footer;
            if (convertView == null) {
                footer = new TextView(context);
                convertView = footer;
                // Text, size and padding are set only when the footer is created; a recycled
                // footer already carries them.
                footer.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15.0f);
                footer.setGravity(Gravity.CENTER);
                footer.setText(context.getString(R.string.loading_data));
                int gap = (int) context.getResources().getDimension(R.dimen.gap_large);
                footer.setPadding(gap, gap, gap, gap);
            } else {
                footer = (TextView) convertView;
            }
        }
        return convertView;
    }
}
