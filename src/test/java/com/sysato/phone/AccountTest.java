/*
 * Drives the account screens of the app under Robolectric as a user would, against the server that
 * StubServers starts. Each test signs a user in through the real sign-in page, reaches views
 * through Screens and Taps, often private fields by name, and calls Screens.idle after each step
 * that goes to the server. It then checks the screen's texts, sizes or drawn pixels and the
 * server's Store, read by reflection through store(). The Store knows the users by id, 101 to 104.
 * Tests that fill ThirdPartyLogin.accounts or the VIP set clear them again so other tests start
 * without them.
 */
package com.sysato.phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import android.support.v4.graphics.ColorUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import com.bravovio.thirdparty.ShareResult;
import com.bravovio.thirdparty.ThirdPartyLogin;
import com.sysato.kankan.AppPrefs;
import com.sysato.kankan.activity.MySysaToActivity;
import com.sysato.kankan.activity.account.AccountLoginActivity;
import com.sysato.kankan.activity.account.AccountUnLoginActivity;
import com.sysato.kankan.activity.account.ExclaimActivity;
import com.sysato.kankan.activity.account.UserChatActivity;
import com.sysato.kankan.chat.ChatClient;
import com.sysato.kankan.helper.UserSession;
import com.sysato.kankan.model.VideoItem;
import com.sysato.kankan.view.user.FollowView;
import com.sysato.kankan.view.user.UserFollowView;
import com.sysato.kankan.view.user.UserLoginView;
import com.sysato.kankan.view.user.UserThirdPartyLoginView;
import com.sysato.kankan.view.user.UserUnLogin;

import java.lang.reflect.Method;
import java.net.URI;
import java.net.URL;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Scanner;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;

import stubserver.Store;

/** Jobs of issue 19: sign-in and sign-out, third-party sign-in, profile, follows, feeds, messages, VIP. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AccountTest {

    /** Home, the dock's "my" icon, then the account header: the sign-in page. */
    static Activity my;

    /**
     * Keeps the dock's page in my so a test can return there later, as the medal test does, and
     * checks each step lands on the expected activity class.
     */
    static Activity signInPage() {
        my = Taps.dock(Screens.home(), "userIcon");
        assertEquals(MySysaToActivity.class, my.getClass());
        ((View) Taps.field(Taps.field(my, "contentView"), "vipIcon")).performClick();
        Activity page = Screens.follow(my);
        assertEquals(AccountUnLoginActivity.class, page.getClass());
        return page;
    }

    /**
     * Submits the form and idles 1500 ms but returns the same page: the caller decides whether an
     * activity should follow or a toast should show.
     */
    static Activity signIn(Activity page, String name, String password) {
        UserUnLogin form = Taps.field(page, "loginView");
        form.userNameInput.setText(name);
        form.pwdInput.setText(password);
        form.loginButton.performClick();
        Screens.idle(1500);
        return page;
    }

    @Test
    public void signInRefusesAnEmptyFieldAndAWrongPasswordThenSignsInAndHearsOfASignInElsewhere() throws Exception {
        Activity page = signInPage();
        UserUnLogin form = Taps.field(page, "loginView");
        assertEquals(page.getString(R.string.account_hint), form.userNameInput.getHint().toString());
        assertTrue(form.pwdInput.getTransformationMethod() instanceof PasswordTransformationMethod);
        // An empty password is refused with the app's own no_account_password text, while a wrong
        // one shows the server's message as it comes.
        signIn(page, "alice@videoapp.example", "");
        assertEquals(page.getString(R.string.no_account_password), ShadowToast.getTextOfLatestToast());
        signIn(page, "alice@videoapp.example", "wrong");
        assertEquals("wrong account or password", ShadowToast.getTextOfLatestToast());
        signIn(page, "alice@videoapp.example", "alice-pass");
        Activity account = Screens.follow(page);
        assertEquals(AccountLoginActivity.class, account.getClass());
        Screens.idle(1500);
        assertTrue(Screens.visibleTexts(account).toString(), Screens.visibleTexts(account).contains("Alice"));

        // Store.login is private, so reflection signs user 101 in once more on the server, as a
        // sign-in from elsewhere; the next request the account page makes, here from the edit tap,
        // then gets the login_too_many toast.
        Method login = Store.class.getDeclaredMethod("login", String.class);
        login.setAccessible(true);
        login.invoke(StubServers.start().store, "101");
        header(account).edit.performClick();
        Screens.follow(account);
        Screens.idle(1500);
        assertEquals(page.getString(R.string.login_too_many), ShadowToast.getTextOfLatestToast());
        // The cleared token shows the app took that refusal as a sign-out.
        assertNull(UserSession.getToken(account));
    }

    /** The account that a sign-in service answers with (the service itself is a stand-in). */
    static ShareResult service(String id, String nickname) {
        ShareResult account = new ShareResult();
        account.openId = id;
        account.nickname = nickname;
        return account;
    }

    @Test
    public void thirdPartySignInAndBindingGoThroughTheSignInServiceAndShowTheServersRefusal() throws Exception {
        // Slots of ThirdPartyLogin.accounts hold what each sign-in service answers and a null slot
        // means no account, so clearing them first keeps another test's accounts from answering
        // here.
        Arrays.fill(ThirdPartyLogin.accounts, null);
        Activity page = signInPage();
        UserThirdPartyLoginView buttons = page.findViewById(R.id.thirdparty);
        UserUnLogin form = Taps.field(page, "loginView");
        // room is the password box's height less its top and bottom compound padding, the space
        // left for text, which must hold at least one line.
        int room = form.pwdInput.getHeight() - form.pwdInput.getCompoundPaddingTop() - form.pwdInput.getCompoundPaddingBottom();
        assertTrue(buttons.fbIcon.getHeight() > 0 && room >= form.pwdInput.getLineHeight());
        // qqIcon and sinaIcon must differ at the same pixel, so the two are not drawn alike.
        assertNotEquals(Screens.drawn(buttons.qqIcon).getPixel(56, 8), Screens.drawn(buttons.sinaIcon).getPixel(56, 8));
        // "Or sign in with" whole before the three services, each showing its word, the last one whole in the row.
        assertEquals(page.getString(R.string.login_with), buttons.loginLabel.getText().toString());
        assertTrue(Screens.showsWhole(buttons.loginLabel) && buttons.loginLabel.getRight() <= buttons.qqIcon.getLeft());
        assertTrue(buttons.fbIcon.getRight() <= buttons.getWidth());
        for (View button : new View[] {buttons.qqIcon, buttons.sinaIcon, buttons.fbIcon, form.exclaimIcon}) {
            assertTrue(showsWord(button));
        }
        // The agreement badge opens the user agreement.
        form.exclaimIcon.performClick();
        assertEquals(ExclaimActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        // QQ's service has no account: the sign-in is cancelled and nothing opens.
        buttons.qqIcon.performClick();
        Screens.idle(200);
        assertNull(shadowOf(page).getNextStartedActivity());
        // Facebook answers without the account's id: the server refuses and its message shows.
        ThirdPartyLogin.accounts[1] = service(null, "Dana");
        // Slot 1 answers fbIcon, slot 0 sinaIcon, and slot 2 both the qqIcon tap and the
        // qqContainer binding, as the taps in this test use them.
        buttons.fbIcon.performClick();
        Screens.idle(1500);
        assertEquals("no facebook_id", ShadowToast.getTextOfLatestToast());
        assertNull(UserSession.getToken(page));

        ThirdPartyLogin.accounts[0] = service("70001", "Dana");
        buttons.sinaIcon.performClick();
        Screens.idle(1500);
        Activity account = Screens.follow(page);
        Screens.idle(1500);
        // The account page shows the nickname the service answered with.
        assertTrue(Screens.visibleTexts(account).toString(), shows(account, "Dana"));
        header(account).edit.performClick();
        Activity edit = Screens.follow(account);
        Screens.idle(1500);
        // After signing in through sinaIcon, the edit page marks the sinaView row with the bind
        // text and bindStatusView with unbind.
        TextView weibo = Taps.field(edit, "sinaView"), qq = Taps.field(edit, "bindStatusView");
        assertEquals(edit.getString(R.string.bind), weibo.getText().toString());
        assertEquals(edit.getString(R.string.unbind), qq.getText().toString());
        // Binding QQ: first an account that Carol has bound already, then a free one.
        ThirdPartyLogin.accounts[2] = service("55501", "Dana");
        ((View) Taps.field(edit, "qqContainer")).performClick();
        Screens.idle(1500);
        // bind_error formats the server's reason into the app's text.
        assertEquals(edit.getString(R.string.bind_error, "bound to another account"), ShadowToast.getTextOfLatestToast());
        ThirdPartyLogin.accounts[2] = service("70002", "Dana");
        ((View) Taps.field(edit, "qqContainer")).performClick();
        Screens.idle(2000);
        assertEquals(edit.getString(R.string.bind), qq.getText().toString());
        // The Store's user record now holds the new id under qq, and the slots are cleared after.
        assertEquals("70002", ((JSONObject) store("user", AppPrefs.getUserId(edit))).getString("qq"));
        Arrays.fill(ThirdPartyLogin.accounts, null);
    }

    @Test
    public void profileAgeGenderNicknameAndAvatarGoToTheServerAndSignOutReturnsToTheSignInPage() throws Exception {
        Activity account = account("bob@videoapp.example", "bob-pass");
        header(account).post.performClick();
        // Without VIP the header's post button only shows the vip_post toast.
        assertEquals(account.getString(R.string.vip_post), ShadowToast.getTextOfLatestToast());
        header(account).edit.performClick();
        Activity edit = Screens.follow(account);
        Screens.idle(1500);
        List<String> rows = Screens.visibleTexts(edit);
        assertTrue(rows.toString(), rows.containsAll(Arrays.asList("Profile picture", "Change nickname", "Change password",
                "Age", "Gender", "Who can see my feed", "Weibo", "QQ", "Facebook")));
        ((View) Taps.field(edit, "ageContainer")).performClick();
        Screens.idle(300);
        Taps.text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "1990s");
        Screens.idle(300);
        TextView age = Taps.field(edit, "ageView");
        assertEquals("1990s", age.getText().toString());
        // A first line starting right of 0 means the text is not left-aligned in its view.
        assertTrue("the age stands glued to its title", age.getLayout().getLineLeft(0) > 0);
        ((View) Taps.field(edit, "genderContainer")).performClick();
        // Index 1 of the gender dialog is stored as gender 1, as checked below.
        pick(1);
        Screens.idle(1000);
        ((View) Taps.field(edit, "nicknameContainer")).performClick();
        Activity nick = Screens.follow(edit);
        // The nickname box hints hint_edit_name, and the page's right title button saves.
        assertEquals(nick.getString(R.string.hint_edit_name), ((EditText) nick.findViewById(R.id.new_nickname)).getHint().toString());
        ((EditText) nick.findViewById(R.id.new_nickname)).setText("Bobby");
        ((View) Taps.field(nick, "rightView")).performClick();
        // The nickname page's result is handed to the edit page with receiveResult, after which
        // the new nickname reaches the Store.
        shadowOf(edit).receiveResult(nick.getIntent(), shadowOf(nick).getResultCode(), shadowOf(nick).getResultIntent());
        Screens.idle(1000);
        // The 1990s row is stored as age 3.
        assertEquals(3, ((JSONObject) store("user", "102")).getIntValue("age"));
        ((View) Taps.field(edit, "headContainer")).performClick();
        pick(1);
        // Two results follow the picture choice: first an image's content URI, then a 250 by 250
        // bitmap under data, which the edit page uploads, so the stored image path then holds
        // /uploads/.
        shadowOf(edit).receiveResult(shadowOf(edit).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/1")));
        shadowOf(edit).receiveResult(shadowOf(edit).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(250, 250, Bitmap.Config.ARGB_8888)));
        Screens.idle(2000);
        JSONObject bob = (JSONObject) store("user", "102");
        assertEquals("Bobby", bob.getString("nickname"));
        assertEquals(bob.toString(), 1, bob.getIntValue("gender"));
        assertEquals(3, bob.getIntValue("age"));
        assertTrue(bob.getString("image"), bob.getString("image").contains("/uploads/"));

        ((View) Taps.field(edit, "pswContainer")).performClick();
        Activity psw = Screens.follow(edit);
        for (int box : new int[] {R.id.psw_first, R.id.psw_second}) {
            assertTrue(((EditText) psw.findViewById(box)).getTransformationMethod() instanceof PasswordTransformationMethod);
            // Each password box hides its text and spans its parent's width.
            spansItsParent(psw.findViewById(box));
        }
        // Each empty box says what to type.
        assertEquals("Password", ((EditText) psw.findViewById(R.id.psw_first)).getHint().toString());
        assertEquals("Password again", ((EditText) psw.findViewById(R.id.psw_second)).getHint().toString());
        // Too short a password gives psw_hint and two differing ones psw_unsame; the spaced first
        // copy is then accepted, so the spaces around it do not count, and the later sign-in with
        // the bare password proves it was saved.
        password(psw, "short", "short");
        assertEquals(psw.getString(R.string.psw_hint), ShadowToast.getTextOfLatestToast());
        password(psw, "bob-new-pass", "bob-new-pas");
        assertEquals(psw.getString(R.string.psw_unsame), ShadowToast.getTextOfLatestToast());
        password(psw, " bob-new-pass ", "bob-new-pass");
        shadowOf(edit).receiveResult(psw.getIntent(), shadowOf(psw).getResultCode(), shadowOf(psw).getResultIntent());
        Screens.idle(1000);

        ((View) Taps.field(edit, "exitButton")).performClick();
        // Signing out opens the sign-in page and drops the token; signing in again with the new
        // password shows the change reached the server.
        Activity page = Screens.follow(edit);
        assertEquals(AccountUnLoginActivity.class, page.getClass());
        assertNull(UserSession.getToken(edit));
        signIn(page, "bob@videoapp.example", "bob-new-pass");
        account = Screens.follow(page);
        assertEquals(AccountLoginActivity.class, account.getClass());
        // In Chinese the profile rows are titled in Chinese.
        AppPrefs.setSettingLanguage(account, 1);
        // The language change shows once the page is left and shown again.
        Screens.leave(account);
        Screens.comeBack(account);
        header(account).edit.performClick();
        rows = Screens.visibleTexts(Screens.follow(account));
        assertTrue(rows.toString(), rows.containsAll(Arrays.asList("头像", "修改昵称", "年龄", "性别", "谁可以看我的动态", "微博")));
    }

    /**
     * Fills both password boxes and taps the page's right title button to submit.
     */
    static void password(Activity psw, String first, String second) {
        ((EditText) psw.findViewById(R.id.psw_first)).setText(first);
        ((EditText) psw.findViewById(R.id.psw_second)).setText(second);
        ((View) Taps.field(psw, "rightView")).performClick();
    }

    /** Taps an item of the list dialog on the screen. */
    static void pick(int item) {
        // Builds the dialog row for that index through its adapter and clicks it, then idles 300
        // ms.
        ListView list = Taps.ofType(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class);
        list.getAdapter().getView(item, null, list).performClick();
        Screens.idle(300);
    }

    static Activity account(String email, String password) {
        Activity account = Screens.follow(signIn(signInPage(), email, password));
        Screens.idle(2000);
        return account;
    }

    static boolean shows(Activity a, String text) {
        return Screens.visibleTexts(a).toString().contains(text);
    }

    /**
     * Calls the first private Store method with that name and argument count, matched by count
     * only, on the running store; an unknown name fails the test with the name as message.
     */
    static Object store(String method, Object... args) throws Exception {
        for (Method m : Store.class.getDeclaredMethods()) {
            if (m.getName().equals(method) && m.getParameterCount() == args.length) {
                m.setAccessible(true);
                return m.invoke(StubServers.start().store, args);
            }
        }
        throw new AssertionError(method);
    }

    @Test
    public void myFollowsLeadToAnotherUsersProfileWithTheirFeedAndUnfollowAndMyFollowersAreListed() throws Exception {
        Activity account = account("alice@videoapp.example", "alice-pass");
        // Alice follows Bob and is followed by Bob and Carol: each count is labelled as what it counts.
        TextView following = header(account).findViewById(R.id.txt_follow), followed = header(account).findViewById(R.id.txt_followed);
        assertEquals("Following", following.getText().toString());
        assertEquals("Followers", followed.getText().toString());
        assertTrue(Screens.showsWhole(following) && Screens.showsWhole(followed));
        // The follow count opens user 101's follows, whose first row leads to user 102's profile
        // and feed.
        header(account).follow.performClick();
        Activity follows = Screens.follow(account);
        Screens.idle(1500);
        assertTrue(Screens.visibleTexts(follows).toString(), shows(follows, "Bob"));
        ListView list = (ListView) follows.findViewById(R.id.list);
        // performItemClick on child 0 acts as a tap on the first row, reaching the list's item
        // listener.
        list.performItemClick(list.getChildAt(0), 0, 0);
        Activity bob = Screens.follow(follows);
        Screens.idle(2000);
        assertTrue(Screens.visibleTexts(bob).toString(), shows(bob, "Bob scored Night Market"));
        // On another user's profile the header's edit button is the follow toggle: the first tap
        // unfollows 102, the second follows again.
        header(bob).edit.performClick();
        Screens.idle(1000);
        assertEquals(false, store("follows", "101", "102"));
        header(bob).edit.performClick();
        Screens.idle(1000);
        assertEquals(true, store("follows", "101", "102"));

        // Back twice returns to the account page for the followers list.
        Screens.back(Screens.back(bob, follows), account);
        header(account).followed.performClick();
        Activity followers = Screens.follow(account);
        Screens.idle(1500);
        assertTrue(Screens.visibleTexts(followers).toString(), shows(followers, "Bob") && shows(followers, "Carol"));
        // The followers page is titled Followers and shows no Following label.
        assertTrue(shows(followers, "Followers") && !shows(followers, "Following"));
    }

    @Test
    public void theAccountPageShowsTheFollowFeedAndMyFeedShowsMine() {
        Activity account = account("alice@videoapp.example", "alice-pass");
        assertTrue(Screens.visibleTexts(account).toString(), shows(account, "Bob scored Night Market"));
        UserLoginView bar = header(account);
        // The feed entry sits under the chat entry and the medal entry ends inside the header.
        assertTrue(bar.trend.getTop() >= bar.chat.getBottom() && bar.award.getBottom() <= bar.getHeight());
        // The cover's hint shows whole; a tap there reaches the cover, which only a VIP may change.
        assertTrue(Screens.showsWhole(bar.changpost));
        Taps.text(account, account.getString(R.string.change_cover_hint));
        assertEquals(account.getString(R.string.vip_post), ShadowToast.getTextOfLatestToast());
        header(account).trend.performClick();
        Activity mine = Screens.follow(account);
        Screens.idle(1500);
        assertTrue(Screens.visibleTexts(mine).toString(), shows(mine, "Alice recommends Harbor Lights"));

        Screens.back(mine, account);
        header(account).edit.performClick();
        Activity edit = Screens.follow(account);
        Screens.idle(1000);
        // The feed's access row reads Public before any change.
        assertEquals("Public", ((TextView) Taps.field(edit, "accessView")).getText().toString());
        // hidden is the Store's own privateFeeds set, so it shows the server's state after each
        // change.
        Set<?> hidden = (Set<?>) Taps.field(StubServers.start().store, "privateFeeds");
        ((View) Taps.field(edit, "accessContainer")).performClick();
        Screens.idle(300);
        Taps.text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Only me");
        Screens.idle(300);
        Screens.idle(1000);
        // Only me puts user 101 into the private set on the server.
        assertTrue(hidden.contains("101"));
        assertEquals(edit.getString(R.string.user_feed_onlyme), ((TextView) Taps.field(edit, "accessView")).getText().toString());
        ((View) Taps.field(edit, "accessContainer")).performClick();
        // Choice 1 of the dialog makes the feed public again, taking 101 out of the set.
        pick(1);
        Screens.idle(1000);
        assertFalse(hidden.contains("101"));
    }

    @Test
    public void withNoFollowFeedTheEmptyRowOffersRecommendedUsersAndOneIsFollowedFromTheirProfile() throws Exception {
        Activity account = account("dave@videoapp.example", "dave-pass");
        // User 104 follows nobody, so the feed shows the no_user_feeds row, whose tap lists
        // recommended users.
        Taps.text(account, account.getString(R.string.no_user_feeds));
        Activity users = Screens.follow(account);
        Screens.idle(1500);
        assertTrue(Screens.visibleTexts(users).toString(), shows(users, "Alice") && shows(users, "Bob"));
        Taps.text(users, "Alice");
        Activity alice = Screens.follow(users);
        Screens.idle(2000);
        assertTrue(Screens.visibleTexts(alice).toString(), shows(alice, "Alice recommends Harbor Lights"));
        // The name and the button's word arrive after the header's first layout and show whole.
        assertTrue(Screens.showsWhole(header(alice).name) && Screens.showsWhole(header(alice).edit));
        header(alice).edit.performClick();
        Screens.idle(1000);
        // The edit tap on the profile makes 104 follow 101, and the button's word turns to
        // destroy_follow.
        assertEquals(true, store("follows", "104", "101"));
        assertEquals(alice.getString(R.string.destroy_follow), header(alice).edit.getText().toString());
        // The new word still shows whole.
        assertTrue(Screens.showsWhole(header(alice).edit));
    }

    @Test
    public void messagesListTheConversationAndTheChatSendsOverTheSocket() throws Exception {
        Activity account = account("alice@videoapp.example", "alice-pass");
        Screens.idle(2000);
        header(account).chat.performClick();
        Activity messages = Screens.follow(account);
        Screens.idle(2000);
        assertTrue(Screens.visibleTexts(messages).toString(), shows(messages, "Have you seen Night Market?"));
        ListView list = (ListView) messages.findViewById(R.id.list);
        list.performItemClick(list.getChildAt(0), 0, 0);
        Activity chat = Screens.follow(messages);
        Screens.idle(2000);
        assertTrue(Screens.visibleTexts(chat).toString(), shows(chat, "Have you seen Night Market?"));
        // Opening the chat marks the first stored chat read on the server.
        assertTrue(((JSONArray) Taps.field(StubServers.start().store, "chats")).getJSONObject(0).getBooleanValue("is_read"));
        chat.findViewById(R.id.send).performClick();
        // An empty box sends nothing and says so.
        assertEquals("Nothing to send", ShadowToast.getTextOfLatestToast());
        ((EditText) chat.findViewById(R.id.message)).setText("Yes, last night");
        chat.findViewById(R.id.send).performClick();
        Screens.idle(2000);
        // The sent line shows in the chat and, below, in the Store's chats.
        assertTrue(Screens.visibleTexts(chat).toString(), shows(chat, "Yes, last night"));
        spansItsParent(chat.findViewById(R.id.message));
        assertTrue(String.valueOf(Taps.<Object>field(StubServers.start().store, "chats")).contains("Yes, last night"));

        // Sent while the socket is down, the message goes once it is up again.
        chat.findViewById(R.id.send).setEnabled(true);
        ((EditText) chat.findViewById(R.id.message)).setText("Offline words");
        // The shared ChatClient is cut off here, and isSocketConnected reads false at once.
        ChatClient.getInstance().disconnect();
        assertFalse(ChatClient.getInstance().isSocketConnected());
        // While the socket is down, the chat and the messages list say so.
        Screens.idle(300);
        for (Activity screen : new Activity[] {chat, messages}) {
            TextView bar = screen.findViewById(R.id.connect2socket);
            assertEquals(View.VISIBLE, bar.getVisibility());
            assertEquals(screen.getString(R.string.chat_connecting), bar.getText().toString());
        }
        assertTrue(Screens.showsWhole(chat.findViewById(R.id.connect2socket)));
        chat.findViewById(R.id.send).performClick();
        Screens.idle(3000);
        // Splitting the stored chats' text on the message gives two pieces only when it occurs
        // once, as the dump ends past it: sent once after reconnecting, neither lost nor doubled.
        assertEquals(2, String.valueOf(Taps.<Object>field(StubServers.start().store, "chats")).split("Offline words").length);

        // Bob writes back from his own device; the server pushes it to the open chat.
        String sid;
        // Opens a second client on the chat server: the handshake answer's first field, before a
        // colon, is the session id the websocket path then carries.
        try (Scanner handshake = new Scanner(new URL("http://kankan.videoapp.example/socket.io/1/").openStream())) {
            sid = handshake.next().split(":")[0];
        }
        WebSocketClient bob = new WebSocketClient(new URI("ws://kankan.videoapp.example/socket.io/1/websocket/" + sid)) {
            @Override public void onOpen(ServerHandshake h) { }
            @Override public void onMessage(String frame) { }
            @Override public void onClose(int code, String reason, boolean remote) { }
            @Override public void onError(Exception e) { }
        };
        bob.connectBlocking();
        // Frames starting 5::: carry a named event with an args array: a login with user 102's
        // token, taken from Store.login, then a say to 101.
        bob.send("5:::{\"name\":\"login\",\"args\":[{\"access_token\":\"" + store("login", "102") + "\"}]}");
        bob.send("5:::{\"name\":\"say\",\"args\":[{\"to\":\"101\",\"message\":\"See you tonight\"}]}");
        // Idles so the server can push the reply to the open chat before this client closes.
        Screens.idle(2000);
        bob.closeBlocking();
        assertTrue(Screens.visibleTexts(chat).toString(), shows(chat, "See you tonight"));
        // Both bubbles, the other's and mine, read on either skin.
        bubblesRead(chat);
        // Skin 1 takes effect in a newly opened chat, which bubblesRead checks again.
        AppPrefs.setSkinType(chat, 1);
        bubblesRead(Screens.open(chat.getIntent()));
    }

    @Test
    public void myMedalsTheVipCentreAndTheVipDaysLeftOnTheMyPage() throws Exception {
        // vipUsers is the Store's live set; adding 101 makes that user VIP until the finally
        // removes it.
        Set<String> vip = StubServers.start().store.vipUsers;
        vip.add("101");
        try {
            Activity account = account("alice@videoapp.example", "alice-pass");
            header(account).award.performClick();
            Activity medals = Screens.follow(account);
            Screens.idle(500);
            // User 101's grid holds two medals.
            assertEquals(2, ((ViewGroup) medals.findViewById(R.id.award_grid)).getChildCount());

            Screens.back(Screens.back(medals, account), my);
            Screens.idle(500);
            TextView days = Taps.field(Taps.field(my, "userCenterItem"), "promptView");
            // The days left show with two decimals through vip_days and fit whole.
            assertEquals(my.getString(R.string.vip_days, "30.00"), days.getText().toString());
            assertTrue(Screens.showsWhole(days));
            ((View) Taps.field(my, "userCenterItem")).performClick();
            Activity centre = Screens.follow(my);
            // Robolectric's WebView loads nothing, so the last URL it was asked for is fetched
            // directly and its HTML checked.
            String url = shadowOf((WebView) centre.findViewById(R.id.wbView)).getLastLoadedUrl();
            try (Scanner page = new Scanner(new URL(url).openStream(), "UTF-8")) {
                assertTrue(url, page.useDelimiter("\\A").next().contains("Alice: VIP member."));
            }
        } finally {
            vip.remove("101");
        }
    }

    /** My friends (from the messages' title button): "Following" beside "Followers" switches the list; a row's Chat word opens the chat. */
    @Test
    public void myFriendsTabsSwitchBetweenFollowsAndFollowersAndARowsChatOpensTheChat() {
        Activity account = account("alice@videoapp.example", "alice-pass");
        header(account).chat.performClick();
        Activity messages = Screens.follow(account);
        ((View) Taps.field(messages, "rightView")).performClick();
        Activity friends = Screens.follow(messages);
        Screens.idle(1500);
        FollowView tabs = Taps.view(friends, FollowView.class);
        assertTrue(Screens.showsWhole(tabs.followButton) && Screens.showsWhole(tabs.followedButton));
        // The two tabs sit side by side at the same top.
        assertTrue(tabs.followButton.getRight() <= tabs.followedButton.getLeft() && tabs.followButton.getTop() == tabs.followedButton.getTop());
        // The follows tab comes first and lists only users 101 follows, so 103, a follower only,
        // is absent.
        assertFalse(shows(friends, "Carol"));
        Taps.text(friends, friends.getString(R.string.followed));
        Screens.idle(1500);
        assertTrue(Screens.visibleTexts(friends).toString(), shows(friends, "Bob") && shows(friends, "Carol"));
        Taps.text(friends, friends.getString(R.string.follow));
        Screens.idle(1500);
        assertFalse(shows(friends, "Carol"));

        View chat = Taps.view(friends, UserFollowView.class).chatView;
        // A fully opaque pixel at 56,56 means the avatar is drawn there.
        assertEquals(255, Color.alpha(Screens.drawn(Taps.view(friends, UserFollowView.class).headerView).getPixel(56, 56)));
        assertTrue(showsWord(chat));
        AppPrefs.setSkinType(friends, 1);
        Activity dark = Screens.open(friends.getIntent());
        Screens.idle(1500);
        View darkChat = Taps.view(dark, UserFollowView.class).chatView;
        assertTrue(showsWord(darkChat));
        // The chat word's background at the left edge differs between the two skins.
        assertNotEquals(Screens.drawn(chat).getPixel(4, chat.getHeight() / 2), Screens.drawn(darkChat).getPixel(4, chat.getHeight() / 2));
        chat.performClick();
        assertEquals(UserChatActivity.class.getName(), shadowOf(friends).getNextStartedActivity().getComponent().getClassName());
    }

    /** A first message to Carol, a follower never chatted with, starts a conversation in the messages list that opens her chat. */
    @Test
    public void aFirstMessageToAFollowerNeverChattedWithStartsAConversationThatOpensHerChat() {
        Activity account = account("alice@videoapp.example", "alice-pass");
        header(account).chat.performClick();
        Activity messages = Screens.follow(account);
        ((View) Taps.field(messages, "rightView")).performClick();
        Activity friends = Screens.follow(messages);
        Screens.idle(1500);
        Taps.text(friends, friends.getString(R.string.followed));
        Screens.idle(1500);
        ((UserFollowView) Taps.find(friends.getWindow().getDecorView(), "Carol").getParent()).chatView.performClick();
        // The row found by the name text is a child of a UserFollowView, whose chatView tap opens
        // this chat.
        Activity carol = Screens.follow(friends);
        ((EditText) carol.findViewById(R.id.message)).setText("Hello Carol");
        carol.findViewById(R.id.send).performClick();
        Screens.idle(2000);
        Screens.back(Screens.back(carol, friends), messages);
        Screens.idle(1000);
        // Back on the messages list, the new conversation shows the sent text.
        assertTrue(Screens.visibleTexts(messages).toString(), shows(messages, "Hello Carol"));
        Taps.text(messages, "Hello Carol");
        // Tapping it opens the chat with user_info, whose videoId carries user 103's id.
        assertEquals("103", ((VideoItem) shadowOf(messages).getNextStartedActivity().getParcelableExtra("user_info")).videoId);
    }

    /** Whether a placeholder shows its word as drawn: its middle row holds opaque pixels of more than one colour. */
    static void spansItsParent(View box) {
        // Passes when the box is exactly as wide as its parent.
        assertEquals(((View) box.getParent()).getWidth(), box.getWidth());
    }

    static void bubblesRead(Activity chat) {
        Screens.idle(1500);
        for (String message : new String[] {"Have you seen Night Market?", "Yes, last night"}) {
            TextView bubble = (TextView) Taps.find(chat.getWindow().getDecorView(), message);
            // Contrast between the text colour and the drawn pixel at 1,1, the bubble's
            // background, must reach 4.5, the WCAG minimum for normal text.
            double contrast = ColorUtils.calculateContrast(bubble.getCurrentTextColor(), Screens.drawn(bubble).getPixel(1, 1));
            assertTrue(message + ": " + contrast, contrast >= 4.5);
        }
    }

    /**
     * Opaque pixels of the middle row are gathered by colour: a row of one flat colour, or with
     * none opaque, gives false, and anything drawn across the middle, such as a word, adds a
     * second colour.
     */
    static boolean showsWord(View view) {
        Bitmap drawn = Screens.drawn(view);
        Set<Integer> colours = new HashSet<Integer>();
        for (int x = 0; x < drawn.getWidth(); x++) {
            int pixel = drawn.getPixel(x, drawn.getHeight() / 2);
            if (Color.alpha(pixel) == 255) {
                colours.add(pixel);
            }
        }
        return colours.size() > 1;
    }

    /**
     * The first UserLoginView in the window: the header of the account page or of a profile.
     */
    static UserLoginView header(Activity account) {
        return Taps.ofType(account.getWindow().getDecorView(), UserLoginView.class);
    }
}
