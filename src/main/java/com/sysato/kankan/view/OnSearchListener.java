/*
 * Callback for search text changes and for clearing the search.
 */
package com.sysato.kankan.view;

public interface OnSearchListener {
    public void onSearchTextChanged(String searchKey);
    public void onSearchCleared();
}
