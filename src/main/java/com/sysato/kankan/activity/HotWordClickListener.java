package com.sysato.kankan.activity;

import android.view.View;

class HotWordClickListener implements View.OnClickListener {
    final SearchActivity searchActivity;

    HotWordClickListener(SearchActivity activity) {
        this.searchActivity = activity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        this.searchActivity.hideKeyboard();
        Object tag = v.getTag();
        // The tag must be the keyword String; any other tag type throws ClassCastException.
        String word = (String) tag;
        this.searchActivity.searchKeyword(word);
    }
}
