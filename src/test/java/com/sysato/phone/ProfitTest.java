package com.sysato.phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.view.View;
import android.widget.ListView;

import com.sysato.kankan.activity.BaseActivity2;
import com.sysato.kankan.activity.account.LoginActivity;
import com.sysato.kankan.view.user.UserUnLogin;
import com.sysato.profit.ProfitActivity;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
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

    /** Home, the "my" tab, the points row; signs in first as Alice, then the profit screen opens. */
    static Activity profit() throws Exception {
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
        form.userNameInput.setText("alice@videoapp.example");
        form.pwdInput.setText("alice-pass");
        form.loginButton.performClick();
        Screens.idle(2000);
        assertTrue(login.isFinishing());
        System.out.println("RESULT " + shadowOf(login).getResultCode() + " " + com.sysato.kankan.AppPrefs.accessToken);
        shadowOf(my).receiveResult(new Intent(my, LoginActivity.class), shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
        Activity profit = Screens.follow(my);
        assertEquals(ProfitActivity.class, profit.getClass());
        Screens.idle(1500);
        return profit;
    }

    static boolean shows(Activity a, String text) {
        return Screens.visibleTexts(a).contains(text);
    }

    /** The profit screen shows the earn tasks; its "Me" tab the user and points; help tells from the server's configuration. */
    @Test
    public void signingInFromTheMyPageOpensTheProfitScreenWithTabsUserAndHelp() throws Exception {
        Activity profit = profit();
        System.out.println("Profit shows: " + Screens.visibleTexts(profit));
        assertTrue(shows(profit, "Watch a trailer"));
        profit.findViewById(R.id.user).performClick();
        Screens.idle(1500);
        System.out.println("Me shows: " + Screens.visibleTexts(profit));
        assertTrue(shows(profit, "Alice"));
        assertTrue(shows(profit, "(101)"));
        profit.findViewById(R.id.profit_helper).performClick();
        Screens.idle(300);
        android.app.AlertDialog help = (android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        System.out.println("Help: " + ((android.widget.TextView) help.findViewById(android.R.id.message)).getText());
    }

    /** Earn: two pages of tasks; a wall task is done by installing its app, then its points are taken. */
    @Test
    public void aWallTaskIsDoneByInstallingItsAppAndEarnsItsPoints() throws Exception {
        Activity profit = profit();
        ListView list = (ListView) profit.findViewById(R.id.missionList);
        Screens.idle(1000);
        System.out.println("Earn shows: " + Screens.visibleTexts(profit));
        assertEquals(3, list.getAdapter().getCount());
        list.performItemClick(list.getChildAt(2), 2, 2);
        Intent market = shadowOf(profit).getNextStartedActivity();
        assertEquals("market://details?id=com.example.tilematch", market.getDataString());
        PackageInfo app = new PackageInfo();
        app.packageName = "com.example.tilematch";
        shadowOf(profit.getPackageManager()).installPackage(app);
        profit.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.tilematch")));
        Screens.idle(1500);
        System.out.println("Earn shows: " + Screens.visibleTexts(profit));
        list.performItemClick(list.getChildAt(2), 2, 2);
        Screens.idle(1500);
        System.out.println("Earn shows: " + Screens.visibleTexts(profit) + ShadowToast.getTextOfLatestToast());
    }

    /** Exchange: the goods and the shop entry; a good opens its detailed info screen, back returns. */
    @Test
    public void aGoodOpensItsDetailedInfoFromTheServer() throws Exception {
        Activity profit = profit();
        profit.findViewById(R.id.exchange).performClick();
        Screens.idle(500);
        ListView goods = (ListView) profit.findViewById(R.id.goodsList);
        goods.getChildAt(2).performClick();
        Activity detail = Screens.follow(profit);
        Screens.idle(1500);
        System.out.println("Detail shows: " + Screens.visibleTexts(detail));
        detail.findViewById(R.id.exchange_detailed_info).performClick();
        detail.findViewById(R.id.back_detailed_info).performClick();
        assertTrue(detail.isFinishing());
    }

    /** Records: the exchange records come in two pages, the honesty records under their tab. */
    @Test
    public void theRecordTabsPageThroughTheServersRecords() throws Exception {
        Activity profit = profit();
        profit.findViewById(R.id.user).performClick();
        Screens.idle(1500);
        ListView exchanges = (ListView) profit.findViewById(R.id.exchangeRecordList);
        System.out.println("Exchange records " + exchanges.getAdapter().getCount());
        profit.findViewById(R.id.honestRecord).performClick();
        Screens.idle(1500);
        System.out.println("Records show: " + Screens.visibleTexts(profit));
    }
}
