package com.sysato.kankan.activity.square;

/**
 * Opens the suggestion list under the search box. A popup can't be attached to the window of a
 * finishing activity.
 */
class ShowDropdownRunnable implements Runnable {
    final SquareActivity activity;

    ShowDropdownRunnable(SquareActivity instance) {
        activity = instance;
    }

    @Override
    public void run() {
        if (!activity.isFinishing()) {
            activity.searchEdit.showDropDown();
        }
    }
}
