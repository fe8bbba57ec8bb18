package com.sysato.kankan;

/**
 * A view, dialog or screen that can switch between the light and the dark skin.
 */
public interface ThemeAware {
    void applyLightTheme();

    void applyDarkTheme();
}
