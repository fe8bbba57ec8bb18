/*
 * List adapter for the search box dropdown. It shows suggestion results when they are set and the
 * search history otherwise. setHistory appends a localized clear-history entry after the stored
 * words, and getView recognizes that entry by its text and draws it centered without a divider.
 * Setting results back to null switches to history. Changes to history refresh the list only while
 * history is the visible set.
 */
package com.sysato.kankan.activity;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.FrameLayout;

import com.sysato.kankan.AppPrefs;
import com.sysato.kankan.layout.improve.SearchRecordView;
import com.sysato.kankan.view.BaseLayout;
import com.sysato.phone.R;

import java.util.ArrayList;
import java.util.Collections;

public class SearchHistoryAdapter extends BaseAdapter implements Filterable {
    private SearchHistoryFilter historyFilter;
    private View.OnClickListener itemClickListener;
    private Context context;
    /**
     * Null means history is shown. Non-null switches getCount, getItem and the row views to these
     * results.
     */
    private String[] searchResults;
    protected ArrayList<String> history;
    private int paddingTop;
    private int paddingBottom;
    private int paddingStart;
    private int itemHeight;
    private int theme;

    public SearchHistoryAdapter(Context context) {
        this.context = context;
        searchResults = null;
        history = new ArrayList();
        paddingTop = (int)context.getResources()
                .getDimension(R.dimen.padding_xlarge);
        paddingBottom = paddingTop;

        paddingStart = (int)context.getResources()
                .getDimension(R.dimen.padding_xlarge);
        // Row height for text fitting comes from the screen height as heightPixels / 43.29 * 1.1,
        // plus twice paddingTop for top and bottom. For example, a 1920-pixel screen gives
        // (int)(1920 / 43.29 * 1.1) = 48, then adds 2 * paddingTop.
        itemHeight = (int)(context.getResources()
                .getDisplayMetrics().heightPixels / 43.29 * 1.1);
        itemHeight += paddingTop << 1;
        // The skin type is read once here. Rows keep this theme for the adapter's lifetime.
        theme = AppPrefs.getSkinType(context);
    }

    public void setItemClickListener(View.OnClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void addHistory(String keyword) {
        // Moves an existing keyword to the front instead of duplicating it. New keywords also go
        // to index 0, ahead of any clear entry at the end.
        if (this.history.contains(keyword)) {
            this.history.remove(keyword);
        }

        this.history.add(0, keyword);
        // While results are shown, no refresh happens. The change appears when
        // setSearchResults(null) notifies the list.
        if (this.searchResults == null) {
            this.notifyDataSetChanged();
        }

    }

    public void setSearchResults(String[] results) {
        this.searchResults = results;
        this.notifyDataSetChanged();
    }

    public boolean isClearHistoryItem(int position) {
        // True for the last history row, which setHistory fills with the clear entry. It is always
        // false while results are shown.
        return (this.searchResults == null
                && position == this.history.size() - 1);
    }

    public void setHistory(String[] history) {
        // Reuses the same list instance. A null input leaves a list holding only the clear entry.
        ArrayList<String> temp = this.history;
        temp.clear();
        if (history != null) {
            Collections.addAll(temp, history);
        }
        temp.add(this.context.getString(R.string.clear_search_history));

        if (this.searchResults == null) {
            this.notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        // Counts whichever set is visible. The clear entry is counted as a normal history row.
        return this.searchResults != null ? this.searchResults.length : this
                .history.size();
    }

    @Override
    public Filter getFilter() {
        if (this.historyFilter == null) {
            this.historyFilter = new SearchHistoryFilter(this);
        }
        return this.historyFilter;
    }

    @Override
    public Object getItem(int position) {
        // Out-of-range positions return null instead of throwing.
        if (this.searchResults != null) {
            if (position >= 0 && position < this.searchResults.length) {
                return this.searchResults[position];
            }
        } else if (position >= 0 && position < this.history.size()) {
            return this.history.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final FrameLayout view;
        if (convertView == null) {
            view = (FrameLayout) LayoutInflater.from(this.context).inflate(
                    R.layout.search_history_list_item, parent, false);
        } else {
            view = (FrameLayout) convertView;
        }

        String item = (String) getItem(position);
        SearchRecordView recordView = (SearchRecordView) view.findViewById(R.id.search_history_item);
        View lineView = view.findViewById(R.id.search_history_item_line_view);

        // The clear row is detected by comparing its text with the localized string, so a history
        // word equal to that string is drawn the same way.
        if (this.context.getString(R.string.clear_search_history).equals(item)) {
            recordView.setTextColor(this.context.getResources().getColor(R.color.search_clear_text_color));
            // Gravity 17 is Gravity.CENTER (CENTER_HORIZONTAL | CENTER_VERTICAL).
            recordView.setGravity(17);
            recordView.setPadding(0, paddingTop, 0, paddingBottom);
            lineView.setVisibility(View.GONE);
        } else {
            recordView.setGravity(Gravity.LEFT);
            recordView.setPadding(paddingStart, paddingTop, 0, paddingTop);
            lineView.setVisibility(View.VISIBLE);
            // Theme 1 is dark and any other value is light. The clear row gets no theme call.
            if (this.theme == 1) {
                recordView.applyDarkTheme();
            } else {
                recordView.applyLightTheme();
            }
        }

        recordView.setTextSize(BaseLayout.fitTextSize(recordView, itemHeight));
        recordView.setText(item);

        // Each row's view id becomes its position and all rows share one click listener, so the
        // position can be read from the clicked view's id.
        view.setId(position);
        view.setOnClickListener(this.itemClickListener);

        return view;
    }
}
