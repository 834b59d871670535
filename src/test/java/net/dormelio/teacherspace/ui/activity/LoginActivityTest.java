/*
 * Exercises the login screen against the local test server, which is started before each test and
 * stopped after it. The tests cover the empty form, a successful sign-in and what it writes to the
 * "xyd" preferences, choosing a school through the search screen and signing in with its address,
 * and the refusal and shortcut paths. Started activities are not run; Robolectric only records
 * their intents. The search screen is therefore built by hand from the captured intent, and its
 * result is handed back to the login activity with receiveResult. Anything that needs a server
 * answer is awaited with TestSupport.idleUntil, not with a single idle.
 */
package net.dormelio.teacherspace.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import net.dormelio.teacherspace.R;
import net.dormelio.teacherspace.TestSupport;
import net.dormelio.teacherspace.bean.login.Login_school_config;
import net.dormelio.teacherspace.constant.Constants;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.HashSet;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Before
    public void setUp() throws Exception {
        // The port is chosen once per JVM and kept in a system property, so the server address the
        // app was given stays valid across tests.
        TestSupport.startServer();
    }

    @After
    public void tearDown() {
        TestSupport.stopServer();
    }

    @Test
    public void opensWithAccountPasswordAndSchoolFields() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        EditText user = (EditText) activity.findViewById(R.id.user_et);
        EditText password = (EditText) activity.findViewById(R.id.password_et);
        TextView school = (TextView) activity.findViewById(R.id.school_name);
        assertNotNull(user);
        assertNotNull(password);
        // A freshly opened screen shows no school name until one is chosen.
        assertEquals("", school.getText().toString());
        assertNotNull(activity.findViewById(R.id.login_btn));
    }

    /** A right account fills the "xyd" preferences (the password is not kept) and opens MainActivity. */
    @Test
    public void signInStoresTheAccountAndOpensMain() throws Exception {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // signIn only returns once the activity is finishing and MainActivity was started, so the
        // reads below see the values of a completed sign-in.
        signIn(activity, "zhanglin", "123456");
        SharedPreferences p = activity.getSharedPreferences("xyd", Context.MODE_PRIVATE);
        assertEquals("zhanglin", p.getString("userCode", null));
        assertNull(p.getString("password", null));
        assertEquals("张琳", p.getString("teacherName", null));
        assertEquals("13800000001", p.getString("mobileNum", null));
        // The comma-joined fields hold one entry per row of the account, two here to match count.
        // Identical entries are still repeated, as in "u1001,u1001".
        assertEquals("u1001,u1001", p.getString("userId", null));
        assertEquals("1,1", p.getString("schoolId", null));
        assertEquals("10,10", p.getString("gradeId", null));
        assertEquals("101,102", p.getString("classCode", null));
        assertEquals("201,201", p.getString("courseId", null));
        assertEquals("20161,20161", p.getString("termCode", null));
        assertEquals("2016,2016", p.getString("enterYear", null));
        assertEquals("2,1", p.getString("roleId", null));
        assertEquals(2, p.getInt("count", 0));
        // role and teacherInfo are string sets, so repeats collapse and their order is not
        // checked.
        assertEquals(new HashSet<String>(Arrays.asList("班主任", "任课教师")), p.getStringSet("role", null));
        assertEquals(new HashSet<String>(Arrays.asList("语文", "高一")), p.getStringSet("teacherInfo", null));
        // With no school chosen, the stored login address is the default from Constants.
        assertEquals(Constants.BASE_LOGIN_URL, p.getString("LoginServUrl", null));
        assertTrue(p.getBoolean("had_login", false));
    }

    /** A typed part of the name lists the schools; the chosen school's address signs in. */
    @Test
    public void choosingASchoolSignsInThroughItsAddress() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Types part of a name, expects 2 matches and picks index 1, the second match.
        ShadowActivity choose = shadowOf(chooseSchool(login, "星河", 2, 1));
        assertEquals(LoginActivity.NOTICE_CODE_SCHOOL_ACTIVITY_RESULT, choose.getResultCode());
        Login_school_config config = (Login_school_config) choose.getResultIntent().getSerializableExtra("schoolconfig");
        // The expected address is built from this JVM's test port, because the chosen school's
        // config points back at the local server.
        String server = "http://127.0.0.1:" + System.getProperty("teacherspace.test.port") + "/";
        assertEquals(server + "BaseCenter/rest/service/loginM/", config.getLoginServUrl());
        // Picking the school stores its address right away, before any sign-in.
        assertEquals(config.getLoginServUrl(), prefs(login).getString("LoginServUrl", null));
        assertEquals("星河第二中学", ((TextView) login.findViewById(R.id.school_name)).getText().toString());
        signIn(login, "liming", "abc123");
        // This account has a single school id, and signing in leaves the chosen address in place.
        assertEquals("2", prefs(login).getString("schoolId", null));
        assertEquals(config.getLoginServUrl(), prefs(login).getString("LoginServUrl", null));
    }

    /**
     * Empty fields, a wrong password (with and without a school), a school without config, leaving
     * the school list, a saved login.
     */
    @Test
    public void refusalsAndShortcutsOfSignInAndSchoolChoice() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The empty-field checks answer without a server call, so the latest toast is read right
        // after the click with no idling.
        type(login, "", "123456");
        login.findViewById(R.id.login_btn).performClick();
        assertEquals("请输入账号！", ShadowToast.getTextOfLatestToast());
        type(login, "zhanglin", "");
        login.findViewById(R.id.login_btn).performClick();
        assertEquals("请输入密码！", ShadowToast.getTextOfLatestToast());
        type(login, "zhanglin", "wrong");
        login.findViewById(R.id.login_btn).performClick();
        // A wrong password needs a round trip to the server, so the test idles until the refusal
        // toast appears.
        TestSupport.idleUntil(() -> "账号或密码不正确！".equals(ShadowToast.getTextOfLatestToast()));
        // Nothing may be started and had_login must stay false after a refusal.
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(prefs(login).getBoolean("had_login", false));

        // This school has one match and no config, so the search screen returns the OTHER code
        // with only the name in "schoolInfo".
        ShadowActivity none = shadowOf(chooseSchool(login, "南湖", 1, 0));
        assertEquals(LoginActivity.NOTICE_CODE_SCHOOL_ACTIVITY_RESULT_OTHER, none.getResultCode());
        assertEquals("南湖小学", none.getResultIntent().getStringExtra("schoolInfo"));
        TextView school = (TextView) login.findViewById(R.id.school_name);
        assertEquals("南湖小学", school.getText().toString());
        // The expected toast text equals the earlier refusal. Comparing toast counts is what
        // proves a new toast was shown.
        int shown = ShadowToast.shownToastCount();
        login.findViewById(R.id.login_btn).performClick();
        TestSupport.idleUntil(() -> ShadowToast.shownToastCount() > shown);
        assertEquals("账号或密码不正确！", ShadowToast.getTextOfLatestToast());
        // Reopening the list and leaving it with back returns the NONE code; once that is
        // received, the school name is cleared.
        login.findViewById(R.id.change_school_layout).performClick();
        Intent open = shadowOf(login).getNextStartedActivityForResult().intent;
        LoginSearchSchoolActivity search = Robolectric.buildActivity(LoginSearchSchoolActivity.class, open).setup().get();
        search.onBackPressed();
        assertEquals(LoginActivity.NOTICE_CODE_SCHOOL_ACTIVITY_RESULT_NONE, shadowOf(search).getResultCode());
        shadowOf(login).receiveResult(open, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
        assertEquals("", school.getText().toString());

        // These three values stand for a saved login. A new login activity then starts
        // MainActivity and finishes without showing the form.
        prefs(login).edit().putBoolean("had_login", true).putString("userCode", "zhanglin")
                .putString("LoginServUrl", Constants.BASE_LOGIN_URL).apply();
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals(MainActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
        assertTrue(again.isFinishing());
    }

    /**
     * This is the same preference file name the app writes to.
     */
    private static SharedPreferences prefs(LoginActivity activity) {
        return activity.getSharedPreferences("xyd", Context.MODE_PRIVATE);
    }

    private static void type(LoginActivity activity, String user, String password) {
        ((EditText) activity.findViewById(R.id.user_et)).setText(user);
        ((EditText) activity.findViewById(R.id.password_et)).setText(password);
    }

    /**
     * Fills both fields, taps the login button and waits for the activity to finish. It fails
     * unless the activity it started is MainActivity.
     */
    private static void signIn(final LoginActivity activity, String user, String password) throws Exception {
        type(activity, user, password);
        activity.findViewById(R.id.login_btn).performClick();
        TestSupport.idleUntil(() -> activity.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Opens the school list from the login screen, types the text, waits for the given number of
     * matches, picks the one at index and hands the result back; returns the closed search screen.
     */
    private static LoginSearchSchoolActivity chooseSchool(LoginActivity login, String text, int matches, int index)
            throws Exception {
        login.findViewById(R.id.change_school_layout).performClick();
        // The click only records the intent; it is read here together with its request code so the
        // result can be routed back.
        ShadowActivity.IntentForResult open = shadowOf(login).getNextStartedActivityForResult();
        assertEquals(LoginSearchSchoolActivity.class.getName(), open.intent.getComponent().getClassName());
        final LoginSearchSchoolActivity search =
                Robolectric.buildActivity(LoginSearchSchoolActivity.class, open.intent).setup().get();
        ((EditText) search.findViewById(R.id.search_school_et)).setText(text);
        final ListView list = (ListView) search.findViewById(R.id.search_school_listview);
        // The list fills asynchronously. Waiting for the exact count also makes the test hang and
        // fail if more schools match than expected.
        TestSupport.idleUntil(() -> list.getAdapter().getCount() == matches);
        for (int i = 0; i < matches; i++) {
            // Every listed match must contain the typed text.
            assertTrue(((String) list.getAdapter().getItem(i)).contains(text));
        }
        // performItemClick needs a row view, so one is created with the adapter's getView; index
        // is used as both position and id.
        list.performItemClick(list.getAdapter().getView(index, null, list), index, index);
        TestSupport.idleUntil(() -> search.isFinishing());
        // Delivers the search screen's result to the login activity as the system would; callers
        // check the school name and preferences after this.
        shadowOf(login).receiveResult(open.intent, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
        return search;
    }
}
