package com.sysato.kankan.activity.square;

import android.view.View;
import android.widget.AdapterView;

/**
 * The box already holds the picked suggestion when this runs, so it is searched at once.
 */
class SuggestionItemClickListener implements AdapterView.OnItemClickListener {
    final SquareActivity activity;

    SuggestionItemClickListener(SquareActivity instance) {
        activity = instance;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.onSearchSubmit();
    }
}
