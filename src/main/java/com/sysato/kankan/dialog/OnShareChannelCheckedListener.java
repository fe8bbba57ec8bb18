/*
 * Callback reporting that the share channel with index i changed its checked state.
 */
package com.sysato.kankan.dialog;

public interface OnShareChannelCheckedListener
{
    void onChannelChecked(int i, boolean flag);
}
