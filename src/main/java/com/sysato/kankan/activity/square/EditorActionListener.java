package com.sysato.kankan.activity.square;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

/**
 * The keyboard's search and done keys submit the box; other actions keep their default handling.
 */
class EditorActionListener implements TextView.OnEditorActionListener {
    final SquareActivity activity;

    EditorActionListener(SquareActivity instance) {
        activity = instance;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId != EditorInfo.IME_ACTION_SEARCH && actionId != EditorInfo.IME_ACTION_DONE) {
            return false;
        }
        activity.onSearchSubmit();
        return true;
    }
}
