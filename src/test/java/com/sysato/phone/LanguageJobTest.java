package com.sysato.phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.sysato.kankan.AppPrefs;
import com.sysato.kankan.activity.more.MoreSystemSettingActivity;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** Job 9 of issue 14: the language chosen in the settings re-labels the screens. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LanguageJobTest {

    @Test
    public void choosingSimplifiedChineseRelabelsTheSettingsTheScreenReturnedToAndTheNextScreens() {
        Activity me = Taps.dock(Screens.home(), "userIcon");
        ((android.view.View) Taps.field(me, "settingItem")).performClick();
        Activity settings = Screens.follow(me);
        assertEquals(MoreSystemSettingActivity.class, settings.getClass());
        ((android.view.View) Taps.field(settings, "languageItem")).performClick();
        Screens.idle(300);
        Taps.text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "简体中文");
        Screens.idle(300);
        assertEquals(1, AppPrefs.getSettingLanguage(settings));
        List<String> texts = Screens.visibleTexts(settings);
        assertTrue(texts.toString(), texts.contains("设置") && texts.contains("清除缓存"));
        Screens.back(settings, me);
        texts = Screens.visibleTexts(me);
        System.out.println("Me shows: " + texts);
        assertTrue(texts.toString(), texts.contains("设置") && texts.contains("我的"));
        Activity home = Taps.dock(me, "homeIcon");
        texts = Screens.visibleTexts(home);
        System.out.println("Home shows: " + texts);
        assertTrue(texts.toString(), texts.contains("首页") && texts.contains("频道"));
    }
}
