/*
 * Common contract for the profit screens: each can be asked to reload its data.
 */
package com.sysato.profit.page;

public interface Page {
    public void reload();
}
