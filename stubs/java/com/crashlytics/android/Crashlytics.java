package com.crashlytics.android;

/**
 * Stand-in for the Crashlytics crash-reporting kit (an outside service): reports nothing.
 */
public class Crashlytics {
}
