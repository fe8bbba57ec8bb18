/*
 * Checks that a language picked in the settings relabels the settings screen, the "my" page it
 * returns to, and the screens opened afterwards: Home, search results and the Channels order bar.
 * Both Chinese choices are tried. The private helper choose drives the settings language dialog.
 * The test then moves between screens through the dock, so each assertion depends on the language
 * that the last choice stored.
 */
package com.sysato.phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sysato.kankan.AppPrefs;
import com.sysato.kankan.activity.more.MoreSystemSettingActivity;

import java.util.Arrays;
import java.util.Collections;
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
    public void choosingEitherChineseRelabelsTheSettingsTheScreenReturnedToAndTheNextScreens() {
        Activity me = Taps.dock(Screens.home(), "userIcon");
        // Before any choice, the English "History" label appears exactly once on the "my" page.
        assertEquals(1, Collections.frequency(Screens.visibleTexts(me), "History"));
        View three = me.findViewById(R.id.myqx_three_btns);
        for (int icon : new int[] {R.id.history_ic, R.id.favorite_ic, R.id.cache_ic}) {
            assertNotNull(((ImageView) three.findViewById(icon)).getDrawable());
        }
        TextView title = (TextView) three.findViewById(R.id.history_title);
        // The title's first line must be centred within 2 pixels. For example, with a width of 100
        // and a line from 30 to 70, the midpoint is 50, which equals half the width.
        assertEquals(title.getWidth() / 2f, (title.getLayout().getLineLeft(0) + title.getLayout().getLineRight(0)) / 2, 2);
        Activity settings = choose(me, "简体中文");
        // The first Chinese option is stored as language 1.
        assertEquals(1, AppPrefs.getSettingLanguage(settings));
        List<String> texts = Screens.visibleTexts(settings);
        assertTrue(texts.toString(), texts.contains("设置") && texts.contains("清除缓存"));
        // A row's new title shows whole, not in the width of the one it replaced.
        assertTrue(Screens.showsWhole(((com.sysato.kankan.view.more.SettingItemView) Taps.field(settings, "checkUpdateItem")).content));
        // The "my" page already exists, so it has to relabel itself when it comes back into view.
        // Afterwards no English "History" may remain.
        Screens.back(settings, me);
        texts = Screens.visibleTexts(me);
        System.out.println("Me shows: " + texts);
        assertTrue(texts.toString(), texts.contains("设置") && texts.contains("我的") && texts.contains("观看历史"));
        assertFalse(texts.toString(), texts.contains("History"));
        Activity home = Taps.dock(me, "homeIcon");
        texts = Screens.visibleTexts(home);
        System.out.println("Home shows: " + texts);
        assertTrue(texts.toString(), texts.contains("首页") && texts.contains("频道") && texts.contains("搜索"));
        Taps.text(home, "搜索");
        Activity search = Screens.follow(home);
        Screens.idle(1500);
        // Each pair is a search query and the whole result line expected in the chosen language.
        // The second query matches nothing, so the empty-result line must appear.
        for (String[] found : new String[][] {{"night", "共有3个搜索结果"}, {"nothing like it", "共有0个搜索结果，请换个关键词试试"}}) {
            ((android.widget.TextView) search.findViewById(R.id.search_text)).setText(found[0]);
            search.findViewById(R.id.search_btn_view).performClick();
            Screens.idle(1500);
            assertTrue(Screens.visibleTexts(search).toString(), Screens.visibleTexts(search).contains(found[1]));
        }
        Screens.back(search, home);
        Activity channels = Taps.dock(home, "channelIcon");
        texts = Screens.visibleTexts(channels);
        // The Channels order bar shows all five labels in the first choice's script.
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("默认", "最热", "评分最高", "最新", "筛选")));
        me = Taps.dock(channels, "userIcon");
        // The second choice is made from a fresh "my" page. The Channels bar then shows the other
        // script's labels.
        Screens.back(choose(me, "繁體中文"), me);
        texts = Screens.visibleTexts(Taps.dock(me, "channelIcon"));
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("預設", "最熱", "評分最高", "最新", "篩選")));
    }

    /** From the "my" page to the settings, where the language dialog takes this choice. */
    private static Activity choose(Activity me, String language) {
        ((android.view.View) Taps.field(me, "settingItem")).performClick();
        Activity settings = Screens.follow(me);
        assertEquals(MoreSystemSettingActivity.class, settings.getClass());
        ((android.view.View) Taps.field(settings, "languageItem")).performClick();
        Screens.idle(300);
        // The dialog entry is tapped by its visible label. The 300 ms waits let the dialog open
        // and then let the screen relabel before returning the still-open settings screen.
        Taps.text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), language);
        Screens.idle(300);
        return settings;
    }
}
