/*
 * Holds two process-wide strings in static fields with plain getters and setters; both start as
 * null and have no synchronization.
 */
package com.sysato.kankan.helper;

public class ConfigHolder {
    private static String value;
    private static String extra;

    public static String getValue() {
        return value;
    }

    public static void setValue(String value) {
        ConfigHolder.value = value;
    }

    public static String getExtra() {
        return extra;
    }

    public static void setExtra(String extra) {
        ConfigHolder.extra = extra;
    }
}
