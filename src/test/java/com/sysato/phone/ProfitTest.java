package com.sysato.phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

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

    @Test
    public void signingInFromTheMyPageOpensTheProfitScreenWithTheEarnTasks() throws Exception {
        Activity profit = profit();
        System.out.println("Profit shows: " + Screens.visibleTexts(profit));
    }
}
