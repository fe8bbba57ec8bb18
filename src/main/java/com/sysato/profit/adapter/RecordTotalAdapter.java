/*
 * Renders records with a trailing loading footer, where each row's amount is record.type
 * multiplied by record.count. setRecords replaces the data and clears loading, setLoading toggles
 * only the footer, and both redraw the list. Footer and record rows use separate view types, so
 * recycled views keep their class.
 */
package com.sysato.profit.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sysato.phone.R;
import com.sysato.profit.model.ApiRecordArray;

import java.util.ArrayList;

public class RecordTotalAdapter extends BaseAdapter {

    /**
     * Read from outside; set it through setLoading or setRecords, which also redraw the list.
     */
    public boolean loading;

    private Context context;
    private ArrayList<ApiRecordArray.Record> records;
    /**
     * Record count cached by setRecords; while loading, the footer sits at this index.
     */
    private int count;

    public RecordTotalAdapter(Context context) {
        this.context = context;
    }

    public void setRecords(ArrayList<ApiRecordArray.Record> records) {
        loading = false;
        this.records = records;
        count = records == null ? 0 : records.size();
        notifyDataSetChanged();
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // With loading on, the footer is one extra row: 4 records give 5 rows.
        return loading ? count + 1 : count;
    }

    @Override
    public Object getItem(int position) {
        return records.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so row ids carry no meaning here.
        return 0;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Type 1 only for the footer slot at index count.
        return (loading && position == count) ? 1 : 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int viewType = getItemViewType(position);
        if (viewType == 1) { // footer
            TextView footer;
            if (convertView == null) {
                footer = new TextView(context);
                convertView = footer;
                footer.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15.0f);
                footer.setGravity(Gravity.CENTER);
                footer.setText(context.getString(R.string.loading_data));
                int gap = (int) context.getResources().getDimension(R.dimen.gap_large);
                footer.setPadding(gap, gap, gap, gap);
            } else {
                footer = (TextView) convertView;
            }
        } else {
            if (convertView == null) {
                // Inflating against parent with attachToRoot false keeps the layout's own layout
                // params without adding the row to the list.
                convertView = LayoutInflater.from(context).inflate(R.layout.item_record, parent, false);
            }
            TextView time = (TextView) convertView.findViewById(R.id.time);
            TextView description = (TextView) convertView.findViewById(R.id.description);
            TextView count = (TextView) convertView.findViewById(R.id.count);
            View slide = convertView.findViewById(R.id.record_slide);
            ApiRecordArray.Record record = records.get(position);
            if (record != null) {
                time.setText(record.createdAt);
                description.setText(record.description);
                // The amount is the product of the two fields: type -1 with count 30 shows -30,
                // and type 1 with count 30 shows 30.
                count.setText(Integer.toString(record.type * record.count));
            }
            // Because getCount includes the footer, record rows keep their separator while
            // loading.
            if (position == (getCount() - 1)) {
                slide.setVisibility(View.INVISIBLE);
            } else {
                slide.setVisibility(View.VISIBLE);
            }
        }
        return convertView;
    }
}
