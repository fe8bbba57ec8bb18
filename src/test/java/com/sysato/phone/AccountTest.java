package com.sysato.phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.sysato.kankan.activity.MySysaToActivity;
import com.sysato.kankan.activity.account.AccountLoginActivity;
import com.sysato.kankan.activity.account.AccountUnLoginActivity;
import com.sysato.kankan.view.user.UserUnLogin;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** Jobs of issue 19: sign-in and sign-out, third-party sign-in, profile, follows, feeds, messages, VIP. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AccountTest {

    /** Home, the dock's "my" icon, then the account header: the sign-in page. */
    static Activity signInPage() {
        Activity home = Screens.home();
        ((View) field(field(home, "dockBar"), "userIcon")).performClick();
        Activity my = Screens.follow(home);
        assertEquals(MySysaToActivity.class, my.getClass());
        ((View) field(field(my, "contentView"), "vipIcon")).performClick();
        Activity page = Screens.follow(my);
        assertEquals(AccountUnLoginActivity.class, page.getClass());
        return page;
    }

    static Activity signIn(Activity page, String name, String password) {
        UserUnLogin form = (UserUnLogin) field(page, "loginView");
        form.userNameInput.setText(name);
        form.pwdInput.setText(password);
        form.loginButton.performClick();
        Screens.idle(1500);
        return page;
    }

    @Test
    public void signInRefusesAnEmptyFieldAndAWrongPasswordThenSignsIn() {
        Activity page = signInPage();
        signIn(page, "alice@videoapp.example", "");
        assertEquals(page.getString(R.string.no_account_password), ShadowToast.getTextOfLatestToast());
        signIn(page, "alice@videoapp.example", "wrong");
        assertEquals("wrong account or password", ShadowToast.getTextOfLatestToast());
        signIn(page, "alice@videoapp.example", "alice-pass");
        Activity account = Screens.follow(page);
        assertEquals(AccountLoginActivity.class, account.getClass());
        Screens.idle(1500);
        assertTrue(Screens.visibleTexts(account).toString(), Screens.visibleTexts(account).contains("Alice"));
    }

    static Object field(Object o, String name) {
        for (Class<?> c = o.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f.get(o);
            } catch (NoSuchFieldException e) {
                continue;
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("no field " + name);
    }
}
