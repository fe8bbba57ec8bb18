/*
 * Callback that receives the index of the chosen filter tab, 0 to 5 as FilterClickListener sends
 * it.
 */
package com.sysato.kankan.activity.myqianxun;

public interface FilterSelectListener {

    public abstract void onFilterSelected(int filterIndex);

}
