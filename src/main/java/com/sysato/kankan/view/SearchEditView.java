/*
 * AutoCompleteTextView that reports trimmed text changes to an OnSearchListener and treats a back
 * key press as clearing the search. The back press is caught both before the input method sees it
 * and as a normal key down. Either way the listener is told, the soft keyboard is hidden and the
 * event is consumed.
 */
package com.sysato.kankan.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;

public class SearchEditView extends AutoCompleteTextView {
    private OnSearchListener listener;

    public SearchEditView(Context context) {
        super(context);
    }

    public SearchEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setListener(OnSearchListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (listener != null) {
                listener.onSearchCleared();
            }

            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getWindowToken(), 0);

            return true;
        }

        return super.onKeyPreIme(keyCode, event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
        case KeyEvent.KEYCODE_BACK:
            if (event.getAction() == KeyEvent.ACTION_DOWN) {

                if (listener != null) {
                    listener.onSearchCleared();
                }

                InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getWindowToken(), 0);

                return true;
            }
            break;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // Only edits that change the length notify; replacing one character with another, such as
        // "a" with "b", does not.
        if (lengthBefore != lengthAfter) {
            if (listener != null) {
                // Surrounding whitespace is trimmed, so "  tv " is reported as "tv".
                String searchKey = text.toString().trim();
                listener.onSearchTextChanged(searchKey);
            }
        }
    }
}
