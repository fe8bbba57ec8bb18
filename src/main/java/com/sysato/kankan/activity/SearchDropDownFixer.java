/*
 * Runs once the search box is laid out. It focuses the box and opens the soft keyboard. It then
 * sizes, places and shows the suggestion drop-down, and styles the drop-down list found through
 * reflection.
 */
package com.sysato.kankan.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.ListPopupWindow;
import android.widget.ListView;

import com.sysato.kankan.helper.ViewUtils;
import com.sysato.phone.R;

import java.lang.reflect.Field;

class SearchDropDownFixer implements Runnable {

    final SearchActivity activity;

    SearchDropDownFixer(SearchActivity a) {
        activity = a;
    }

    @SuppressLint("NewApi")
    @Override
    public void run() {
        activity.searchEdit.setFocusable(true);
        activity.searchEdit.setFocusableInTouchMode(true);
        activity.searchEdit.requestFocus();
        InputMethodManager imm = (InputMethodManager) activity.searchEdit.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(activity.searchEdit, 0);
        // The drop-down is shifted by half the height difference between the input bar and the
        // edit box; a bar of 120 px and a box of 80 px give 20 px.
        activity.searchEdit
                .setDropDownVerticalOffset((activity.inputView.getMeasuredHeight() - activity.searchEdit
                        .getMeasuredHeight()) / 2);
        activity.searchEdit.setDropDownWidth(activity.getResources().getDisplayMetrics().widthPixels);
        // The drop-down is shown only while the activity is resumed and not finishing, since a
        // popup needs a live window.
        if (!activity.isFinishing() && activity.resumed2) {
            activity.searchEdit.showDropDown();
        }

        // The drop-down list is only reachable through the view's private fields
        ListView listView = null;
        // mPopup is tried first, and mDropDownList only if that yields no list. Any lookup error
        // is caught and leaves listView null.
        try {
            Field popup = AutoCompleteTextView.class.getDeclaredField("mPopup");
            popup.setAccessible(true);
            listView = ((ListPopupWindow) popup.get(activity.searchEdit)).getListView();
        } catch (NoSuchFieldException | IllegalArgumentException | IllegalAccessException | NoClassDefFoundError e) {
        }
        if (listView == null)
            try {
                Field dropDown = AutoCompleteTextView.class.getDeclaredField("mDropDownList");
                dropDown.setAccessible(true);
                listView = (ListView) dropDown.get(activity.searchEdit);
            } catch (NoSuchFieldException | IllegalArgumentException | IllegalAccessException | NoClassDefFoundError e) {
            }
        // When neither field is found, the list keeps its default look. Otherwise it gets a scroll
        // bar, the themed background colour and no dividers; resolveThemeAttr supplies the colour
        // resource id that getColor reads.
        if (listView != null) {
            listView.setVerticalScrollBarEnabled(true);
            listView.setBackgroundColor(activity.getResources()
                    .getColor(ViewUtils.resolveThemeAttr(activity,
                            R.attr.search_auto_complete_bg_color)));
            listView.setDividerHeight(0);
            listView.setDivider(null);
        }
    }
}
