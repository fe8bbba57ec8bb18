package com.sysato.kankan.activity;

import android.os.Bundle;

import com.sysato.kankan.AppPrefs;
import com.sysato.kankan.ThemeAware;

/**
 * Applies the stored skin in onStart. Subclasses override the two apply methods.
 */
public class ThemeAwareActivity extends BaseActivity implements ThemeAware {

    public int themeMode;

    public void dispatchTheme(ThemeAware child) {
        // Does nothing before the first onStart, while themeMode is still -1.
        if (this.themeMode == 0) {
            child.applyLightTheme();
        } else if (this.themeMode == 1) {
            child.applyDarkTheme();
        }
    }

    @Override // com.sysato.kankan.ThemeAware
    public void applyLightTheme() {
    }

    @Override // com.sysato.kankan.ThemeAware
    public void applyDarkTheme() {
    }

    @Override // android.app.Activity
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // -1 matches neither theme, so the first onStart always applies one.
        this.themeMode = -1;
    }

    @Override // android.app.Activity
    protected void onStart() {
        super.onStart();
        int skinType = AppPrefs.getSkinType(this);
        // Re-checked on every start, so a skin changed elsewhere takes effect on return. Any
        // stored value other than 0 is treated as dark.
        if (skinType != this.themeMode) {
            if (skinType == 0) {
                this.themeMode = 0;
                applyLightTheme();
                return;
            }
            this.themeMode = 1;
            applyDarkTheme();
        }
    }
}
