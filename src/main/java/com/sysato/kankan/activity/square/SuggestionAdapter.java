package com.sysato.kankan.activity.square;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.sysato.kankan.model.AppEvent;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Rows of the search box's drop-down: the server's suggestions for the typed text, or the recent
 * keywords while there are none. The rows are set from outside, so the filter changes no row.
 */
class SuggestionAdapter extends BaseAdapter implements Filterable {
    final Context context;
    final ArrayList<String> keywords = new ArrayList<String>();
    String[] suggestions;
    private Filter filter;

    SuggestionAdapter(Context context) {
        this.context = context;
    }

    void setKeywords(String[] words) {
        keywords.clear();
        if (words != null) {
            Collections.addAll(keywords, words);
        }
        notifyDataSetChanged();
    }

    /**
     * The keyword moves to the front, so it stands once.
     */
    void addKeyword(String word) {
        keywords.remove(word);
        keywords.add(0, word);
        notifyDataSetChanged();
    }

    void onAppEvent(AppEvent event) {
        suggestions = event == null ? null : event.values;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return suggestions != null ? suggestions.length : keywords.size();
    }

    @Override
    public Object getItem(int position) {
        return suggestions != null ? suggestions[position] : keywords.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = (TextView) convertView;
        if (view == null) {
            view = (TextView) LayoutInflater.from(context).inflate(
                    android.R.layout.simple_dropdown_item_1line, parent, false);
        }
        view.setText((String) getItem(position));
        return view;
    }

    @Override
    public Filter getFilter() {
        if (filter == null) {
            filter = new Filter() {
                @Override
                protected FilterResults performFiltering(CharSequence constraint) {
                    // The count keeps the drop-down open while new suggestions are on their way.
                    FilterResults results = new FilterResults();
                    results.count = getCount();
                    return results;
                }

                @Override
                protected void publishResults(CharSequence constraint, FilterResults results) {
                }
            };
        }
        return filter;
    }
}
