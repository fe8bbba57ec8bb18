package com.sysato.phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Matrix;
import android.net.Uri;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.animation.Transformation;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.sysato.kankan.AppPrefs;
import com.sysato.kankan.activity.BaseActivity2;
import com.sysato.kankan.activity.account.LoginActivity;
import com.sysato.kankan.view.user.UserUnLogin;
import com.sysato.profit.ProfitActivity;

import java.lang.reflect.Field;
import java.net.URL;
import java.util.Arrays;
import java.util.List;
import java.util.Scanner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Earning and exchanging points: the profit screen from the "my" page, its pages and records. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ProfitTest {

    static Object field(Object o, String name) throws Exception {
        for (Class<?> c = o.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f.get(o);
            } catch (NoSuchFieldException e) {
                // the superclass may hold it
            }
        }
        throw new AssertionError(name);
    }

    /**
     * Home, the "my" tab, the points row: signed out, it tells to sign in first and opens sign-in;
     * signed in there, the profit screen opens.
     */
    static Activity profit(String user, String password) throws Exception {
        Activity home = Screens.home();
        ((View) field(((BaseActivity2) home).dockBar, "userIcon")).performClick();
        Activity my = Screens.follow(home);
        Screens.idle(1500);
        View row = (View) field(my, "profitItem");
        assertEquals(View.VISIBLE, row.getVisibility());
        row.performClick();
        assertEquals(my.getString(R.string.login_after_check_vip), ShadowToast.getTextOfLatestToast());
        Activity login = Screens.follow(my);
        assertEquals(LoginActivity.class, login.getClass());
        UserUnLogin form = (UserUnLogin) field(login, "unloginView");
        form.userNameInput.setText(user);
        form.pwdInput.setText(password);
        form.loginButton.performClick();
        Screens.idle(2000);
        assertTrue(login.isFinishing());
        shadowOf(my).receiveResult(new Intent(my, LoginActivity.class), shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
        Activity profit = Screens.follow(my);
        assertEquals(ProfitActivity.class, profit.getClass());
        Screens.idle(1500);
        return profit;
    }

    static int[] at(View v) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        return at;
    }

    static int middle(View v) {
        return at(v)[1] + v.getHeight() / 2;
    }

    /** Where a view is drawn across the window when its slide has ended. */
    static int drawnLeft(View v) {
        Transformation t = new Transformation();
        v.getAnimation().getTransformation(Long.MAX_VALUE, t);
        float[] m = new float[9];
        t.getMatrix().getValues(m);
        return at(v)[0] + (int) m[Matrix.MTRANS_X];
    }

    static boolean shows(Activity a, String text) {
        return Screens.visibleTexts(a).contains(text);
    }

    static void install(Activity a, String name) {
        PackageInfo app = new PackageInfo();
        app.packageName = name;
        app.applicationInfo = new ApplicationInfo();
        app.applicationInfo.packageName = name;
        shadowOf(a.getPackageManager()).installPackage(app);
    }

    /** The earn tasks under the header and the tab bar; the "Me" tab with the user; help tells what the server's configuration says. */
    @Test
    public void signingInFromTheMyPageOpensTheProfitScreenWithTabsUserAndHelp() throws Exception {
        Activity profit = profit("alice@videoapp.example", "alice-pass");
        assertTrue(shows(profit, "Watch a trailer"));
        // The header in one row: back and its word at the left, help at the right.
        View back = profit.findViewById(R.id.profit_back), helper = profit.findViewById(R.id.profit_helper);
        assertEquals(middle(back), middle(helper), 1);
        assertEquals(middle(back), middle(profit.findViewById(R.id.profit_back_tv)), 1);
        assertTrue(at(back)[0] < at(helper)[0]);
        // The three tabs side by side in the tab bar, a third of its width each, the indicator under them.
        View bar = profit.findViewById(R.id.tabTitle), indicator = profit.findViewById(R.id.selectedTab);
        View[] tabs = { profit.findViewById(R.id.earn), profit.findViewById(R.id.exchange), profit.findViewById(R.id.user) };
        for (int i = 0; i < 3; i++) {
            assertEquals(at(bar)[1], at(tabs[i])[1]);
            assertEquals(at(bar)[0] + i * bar.getWidth() / 3, at(tabs[i])[0], 1);
            assertEquals(bar.getWidth() / 3, tabs[i].getWidth(), 1);
        }
        assertEquals(at(tabs[0])[1] + tabs[0].getHeight(), at(indicator)[1]);
        profit.findViewById(R.id.user).performClick();
        Screens.idle(1500);
        assertEquals(at(tabs[2])[0], drawnLeft(indicator), 1);
        assertEquals(tabs[2].getWidth(), indicator.getWidth(), 1);
        assertTrue(shows(profit, "Alice"));
        assertTrue(shows(profit, "(101)"));
        assertEquals("40", ((TextView) profit.findViewById(R.id.honestNum)).getText().toString());
        // Help shows its word on its placeholder; a tap there asks for help.
        TextView word = (TextView) Taps.find(profit.getWindow().getDecorView(), profit.getString(R.string.help));
        assertTrue(Screens.showsWhole(word) && word.getLeft() >= helper.getLeft() && word.getRight() <= helper.getRight());
        Taps.text(profit, profit.getString(R.string.help));
        Dialog help = ShadowDialog.getLatestDialog();
        assertEquals("Do tasks to earn points; exchange points for goods.",
                ((TextView) help.findViewById(android.R.id.message)).getText().toString());
    }

    /** Earn: tasks come in two pages; a wall task is done by installing its app, then its points are taken. */
    @Test
    public void aWallTaskIsDoneByInstallingItsAppAndEarnsItsPoints() throws Exception {
        Activity profit = profit("alice@videoapp.example", "alice-pass");
        profit.findViewById(R.id.user).performClick();
        Screens.idle(1500);
        assertTrue(shows(profit, profit.getString(R.string.profit_earn_record_null)));
        profit.findViewById(R.id.earn).performClick();
        ListView list = (ListView) profit.findViewById(R.id.missionList);
        assertEquals(3, list.getAdapter().getCount());
        list.setSelection(2);
        Screens.idle(300);
        list.performItemClick(null, 2, 2);
        assertEquals("market://details?id=com.example.tilematch", shadowOf(profit).getNextStartedActivity().getDataString());
        install(profit, "com.example.tilematch");
        profit.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.tilematch")));
        Screens.idle(1500);
        assertTrue(shows(profit, profit.getString(R.string.profit_have)));
        list.performItemClick(null, 2, 2);
        Screens.idle(1500);
        assertEquals(profit.getString(R.string.profit_earn_success), ShadowToast.getTextOfLatestToast());
        assertTrue(shows(profit, profit.getString(R.string.profit_has_earned)));

        profit.findViewById(R.id.user).performClick();
        Screens.idle(1500);
        assertEquals("20", ((TextView) profit.findViewById(R.id.qxMoney)).getText().toString());
        View records = profit.findViewById(R.id.earnRecordRefresh);
        ((SwipeRefreshLayout.OnRefreshListener) field(records, "mListener")).onRefresh();
        Screens.idle(1500);
        assertTrue(shows(profit, "Install Tile Match"));
    }

    /** A failed task list is loaded again by a tap on its message; an app installed before its task was done counts as done. */
    @Test
    public void theEarnListIsRetriedAfterAnErrorAndAnAppInstalledBeforeIsDone() throws Exception {
        JSONObject config = (JSONObject) field(StubServers.start().store, "config");
        Object walls = config.remove("walls");
        Activity profit;
        try {
            profit = profit("bob@videoapp.example", "bob-pass");
            assertTrue(shows(profit, profit.getString(R.string.profit_network_error)));
        } finally {
            config.put("walls", walls);
        }
        install(profit, "com.example.tilematch");
        profit.findViewById(R.id.loadState).performClick();
        Screens.idle(2000);
        ListView list = (ListView) profit.findViewById(R.id.missionList);
        list.setSelection(2);
        Screens.idle(300);
        assertTrue(Screens.visibleTexts(profit).toString(), shows(profit, profit.getString(R.string.profit_has_done)));
        assertFalse(list.getAdapter().isEnabled(2));
    }

    /**
     * Exchange: the goods and the shop entry; a good opens its detailed info. Its exchange opens the server's exchange
     * page for the signed-in user in the web screen (the app compares no points itself): too few points, refused.
     */
    @Test
    public void aGoodOpensItsDetailedInfoAndItsExchangeIsRefusedForTooFewPoints() throws Exception {
        Activity profit = profit("alice@videoapp.example", "alice-pass");
        profit.findViewById(R.id.exchange).performClick();
        Screens.idle(500);
        assertTrue(shows(profit, "Spend your coins"));
        // A pull on the goods refreshes them: the spinner turns until the reloaded goods come.
        SwipeRefreshLayout refresh = profit.findViewById(R.id.goodsListRefresh);
        Taps.pull(refresh);
        assertTrue(refresh.isRefreshing());
        Screens.idle(1500);
        assertFalse(refresh.isRefreshing());
        ListView goods = (ListView) profit.findViewById(R.id.goodsList);
        goods.getChildAt(2).performClick();
        Activity detail = Screens.follow(profit);
        Screens.idle(1500);
        assertEquals(Arrays.asList("Cinema ticket", "5", "800 Points", "Exchange", "One ticket for any film.", "Back"), Screens.visibleTexts(detail));
        detail.findViewById(R.id.exchange_detailed_info).performClick();
        Activity web = Screens.follow(detail);
        Screens.idle(500);
        String page = shadowOf((WebView) web.findViewById(R.id.wbView)).getLastLoadedUrl();
        assertTrue(page, page.contains("id=2&access_token=" + AppPrefs.accessToken + "&"));
        try (Scanner shown = new Scanner(new URL(page).openStream(), "UTF-8")) {
            // the user has at most the 35 points of all tasks (another test may have earned some)
            assertTrue(shown.useDelimiter("\\A").next().contains("<h1>Too few points</h1><p>800 points needed"));
        }
        Screens.back(web, detail);
        Taps.text(detail, detail.getString(R.string.back));
        assertTrue(detail.isFinishing());
    }

    /** Records: the exchange records come in two pages; honesty records count up or down by their type. */
    @Test
    public void theRecordTabsPageThroughTheServersRecords() throws Exception {
        Activity profit = profit("alice@videoapp.example", "alice-pass");
        profit.findViewById(R.id.user).performClick();
        Screens.idle(1500);
        profit.findViewById(R.id.exchangeRecord).performClick();
        Screens.idle(500);
        assertEquals(3, ((ListView) profit.findViewById(R.id.exchangeRecordList)).getAdapter().getCount());
        // The honesty title and record tab show their words whole in the widths that they have.
        for (int id : new int[] {R.id.honestTitle, R.id.honestRecord}) {
            assertTrue(Screens.showsWhole((TextView) profit.findViewById(id)));
        }
        profit.findViewById(R.id.honestRecord).performClick();
        Screens.idle(1500);
        List<String> texts = Screens.visibleTexts(profit);
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("Address confirmed", "60", "Missed a pickup", "-20")));
    }
}
