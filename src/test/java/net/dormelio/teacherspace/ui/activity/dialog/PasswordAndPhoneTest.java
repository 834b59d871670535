/*
 * Robolectric tests that run the account-recovery, new-password, phone-binding and contact screens
 * against a local SchoolServer. The server is started before each test and stopped after it. Each
 * test types into EditTexts and clicks buttons. It then follows the screen chain: it waits for the
 * next started intent, checks its target class, and builds that activity from the same intent so
 * its extras carry over. Asynchronous results are awaited with TestSupport.idleUntil on a
 * condition: a new toast, a started activity, a countdown label, or a code recorded by the server.
 * Shared preferences file "xyd" carries the account code and phone between screens, and some tests
 * stop the server midway to reach the failure messages.
 */
package net.dormelio.teacherspace.ui.activity.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import net.dormelio.teacherspace.R;
import net.dormelio.teacherspace.TestSupport;
import net.dormelio.teacherspace.constant.Constants;
import net.dormelio.teacherspace.stubs.server.SchoolServer;
import net.dormelio.teacherspace.ui.activity.ForgetPsActivity;
import net.dormelio.teacherspace.ui.activity.LoginActivity;
import net.dormelio.teacherspace.ui.activity.MainActivity;
import net.dormelio.teacherspace.utils.UIUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.net.URL;
import java.util.Scanner;
import java.util.concurrent.Callable;

/** Forgot password, change password, bind or change phone, contact dialog. */
@RunWith(RobolectricTestRunner.class)
public class PasswordAndPhoneTest {

    /**
     * Set in setUp and read through lastCode, which gives the verification code the server issued
     * for a phone number, so tests can complete the SMS step.
     */
    private SchoolServer server;

    @Before
    public void setUp() throws Exception {
        // Started before every test; a few tests also stop it themselves before the end so the
        // next request fails.
        server = TestSupport.startServer();
    }

    @After
    public void tearDown() {
        // Also reached after tests that already stopped the server, so stopServer is called twice
        // in those.
        TestSupport.stopServer();
    }

    /**
     * Login "forget password", account, SMS code (countdown), new password (with a slash), sign
     * in with it.
     */
    @Test
    public void forgotPasswordThroughBoundPhoneThenSignsInWithNewPassword() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.forget_password).performClick();
        // open waits for the forget-password click to start InputUserCode, then builds that screen
        // from the intent it was started with.
        InputUserCode input = open(login, InputUserCode.class);
        type(input, R.id.input_user_code_et, "zhanglin");
        input.findViewById(R.id.input_user_code_ensure).performClick();
        BoundPhoneDialogActivity dialog = open(input, BoundPhoneDialogActivity.class);
        // Entered from the account step, the dialog shows the prompt for the account's bound
        // phone, not the bind prompt checked in changePhoneBindsItOnServerAndStoresIt.
        assertEquals("请输入账号绑定的手机号", text(dialog, R.id.bound_phone_message_tv));
        type(dialog, R.id.bound_phone_et, "13800000001");
        final Button getCode = (Button) dialog.findViewById(R.id.bound_phone_get_code_btn);
        getCode.performClick();
        // Once the code request succeeds, the button label becomes a countdown such as "5s".
        // Matching the pattern digits-then-s keeps the test independent of the exact second shown.
        TestSupport.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return getCode.getText().toString().matches("\\d+s");
            }
        });
        // The button stays disabled during the countdown, so a second request cannot be sent from
        // it.
        assertFalse(getCode.isEnabled());
        // The code is taken from what the server recorded for this number.
        type(dialog, R.id.bound_phone_code_et, server.lastCode("13800000001"));
        dialog.findViewById(R.id.bound_phone_ensure_btn).performClick();
        ForgetPsActivity reset = open(dialog, ForgetPsActivity.class);
        // The dialog finishes itself once it has started the reset screen.
        assertTrue(dialog.isFinishing());
        // The slash checks that a password with a path-like character still works end to end; the
        // later login uses the same value.
        type(reset, R.id.new_password_et, "new/pw1");
        type(reset, R.id.affirm_new_password_et, "new/pw1");
        assertEquals("密码修改成功", toastOf(reset, R.id.ensure_btn));
        assertTrue(reset.isFinishing());

        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The new login screen shows the account already filled in, so the reset path left it in
        // storage.
        assertEquals("zhanglin", text(again, R.id.user_et));
        type(again, R.id.password_et, "new/pw1");
        again.findViewById(R.id.login_btn).performClick();
        // started fails unless MainActivity is launched, which happens only if the server accepted
        // the new password.
        started(again, MainActivity.class);
    }

    /** The new-password screen's warnings as coded, and a failed request. */
    @Test
    public void newPasswordWarnings() throws Exception {
        // The reset screen takes its account from the preference "userCode", not from an intent
        // extra.
        prefs().edit().putString("userCode", "zhanglin").apply();
        ForgetPsActivity reset = Robolectric.buildActivity(ForgetPsActivity.class).setup().get();
        type(reset, R.id.new_password_et, "abc");
        type(reset, R.id.affirm_new_password_et, "abd");
        // With "abc" and "abd" both non-empty, the mismatch message is the one shown.
        assertEquals("两次输入密码不一致", toastOf(reset, R.id.ensure_btn));
        type(reset, R.id.new_password_et, "");
        type(reset, R.id.affirm_new_password_et, "");
        assertEquals("新密码不能为空", toastOf(reset, R.id.ensure_btn));
        // The length limit is checked while typing, not on click: 9 digits add no toast, 10 digits
        // show the too-long toast at once.
        int shown = ShadowToast.shownToastCount();
        type(reset, R.id.new_password_et, "123456789");
        assertEquals(shown, ShadowToast.shownToastCount());
        type(reset, R.id.new_password_et, "1234567890");
        assertEquals("密码不能超过10位", ShadowToast.getTextOfLatestToast());
        type(reset, R.id.affirm_new_password_et, "1234567890");
        // With the server down the request fails, the failure toast is shown and the screen stays
        // open.
        TestSupport.stopServer();
        assertEquals("修改密码失败", toastOf(reset, R.id.ensure_btn));
        assertFalse(reset.isFinishing());
    }

    /** Change phone from IfChangePhoneNumber; the phone is bound on the server and stored. */
    @Test
    public void changePhoneBindsItOnServerAndStoresIt() throws Exception {
        prefs().edit().putString("userCode", "zhanglin").putString("mobileNum", "13800000001").apply();
        IfChangePhoneNumber ask = Robolectric.buildActivity(IfChangePhoneNumber.class).setup().get();
        // No finishes the question screen; a fresh instance is built to test yes.
        ask.findViewById(R.id.no).performClick();
        assertTrue(ask.isFinishing());
        ask = Robolectric.buildActivity(IfChangePhoneNumber.class).setup().get();
        ask.findViewById(R.id.yes).performClick();
        // Yes sends type 2 to the dialog; peek leaves the intent queued, so open can still consume
        // it.
        assertEquals(2, shadowOf(ask).peekNextStartedActivity().getIntExtra("type", 0));
        BoundPhoneDialogActivity dialog = open(ask, BoundPhoneDialogActivity.class);
        assertEquals("输入要绑定的手机号", text(dialog, R.id.bound_phone_message_tv));
        type(dialog, R.id.bound_phone_et, "13900000009");
        dialog.findViewById(R.id.bound_phone_get_code_btn).performClick();
        // No countdown check here; waitFor polls until the server holds a code for the new number.
        waitFor("13900000009");
        type(dialog, R.id.bound_phone_code_et, server.lastCode("13900000009"));
        assertEquals("手机号绑定成功", toastOf(dialog, R.id.bound_phone_ensure_btn));
        assertTrue(dialog.isFinishing());
        // On success the stored "mobileNum" is replaced by the new number.
        assertEquals("13900000009", prefs().getString("mobileNum", ""));
        // Reads the server's answer for the account over HTTP. The "\\A" delimiter makes the
        // Scanner return the whole body as one token, which must contain the new number.
        Scanner answer = new Scanner(new URL(Constants.SENDUSERCODE_URL + "/zhanglin").openStream(), "UTF-8");
        assertTrue(answer.useDelimiter("\\A").next().contains("13900000009"));
    }

    /** An account without a phone gets the contact dialog; call dials its number, cancel closes. */
    @Test
    public void accountWithoutPhoneShowsContactToCall() throws Exception {
        // This account has no bound phone, so the account step opens the contact dialog instead of
        // the phone dialog.
        InputUserCode input = Robolectric.buildActivity(InputUserCode.class).setup().get();
        type(input, R.id.input_user_code_et, "wangqiang");
        input.findViewById(R.id.input_user_code_ensure).performClick();
        LinkmanDialogActivity contact = open(input, LinkmanDialogActivity.class);
        contact.findViewById(R.id.dialog_call).performClick();
        Intent call = shadowOf(contact).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // The dialed URI is "tel:" followed by exactly the number shown in the dialog.
        assertEquals("tel:" + text(contact, R.id.linkman_phone_tv), call.getDataString());
        contact.findViewById(R.id.dialog_cancel).performClick();
        assertTrue(contact.isFinishing());
    }

    /** Account, phone and code errors of InputUserCode and BoundPhoneDialogActivity. */
    @Test
    public void accountPhoneAndCodeErrorsShowTheirMessages() throws Exception {
        InputUserCode input = Robolectric.buildActivity(InputUserCode.class).setup().get();
        assertEquals("请输入账号！", toastOf(input, R.id.input_user_code_ensure));
        type(input, R.id.input_user_code_et, "nobody");
        // An unknown account shows the not-found toast and keeps the screen open.
        assertEquals("账号不存在", toastOf(input, R.id.input_user_code_ensure));
        assertFalse(input.isFinishing());

        prefs().edit().putString("userCode", "zhanglin").apply();
        // type 3 opens the dialog directly for the account in preferences, giving the reset-path
        // checks.
        BoundPhoneDialogActivity reset = dialog(3);
        assertEquals("请输入手机号", toastOf(reset, R.id.bound_phone_get_code_btn));
        type(reset, R.id.bound_phone_et, "13800000003");
        // A number that is not the account's bound phone is refused at the get-code step.
        assertEquals("手机号码不匹配", toastOf(reset, R.id.bound_phone_get_code_btn));
        assertEquals("请输入验证码", toastOf(reset, R.id.bound_phone_ensure_btn));
        // A code the server never issued is rejected, and the dialog stays open.
        type(reset, R.id.bound_phone_code_et, "000000");
        assertEquals("验证码错误或失效", toastOf(reset, R.id.bound_phone_ensure_btn));
        assertFalse(reset.isFinishing());

        prefs().edit().putString("userCode", "wangqiang").apply();
        // An account without a phone and type 1 gives the bind path, where a number already bound
        // to another account is refused.
        BoundPhoneDialogActivity bind = dialog(1);
        type(bind, R.id.bound_phone_et, "13800000001");
        assertEquals("手机号码已被使用", toastOf(bind, R.id.bound_phone_get_code_btn));
        type(bind, R.id.bound_phone_code_et, "000000");
        // With the server stopped, ensure and get-code show different server-error toasts, and no
        // phone is stored.
        TestSupport.stopServer();
        assertEquals("服务器繁忙，请稍后再试", toastOf(bind, R.id.bound_phone_ensure_btn));
        assertEquals("服务器异常，请稍后再试", toastOf(bind, R.id.bound_phone_get_code_btn));
        assertEquals("", prefs().getString("mobileNum", ""));
    }

    private static SharedPreferences prefs() {
        // The preference file that the tests seed with "userCode" and "mobileNum" and read back
        // after binding.
        return UIUtils.getContext().getSharedPreferences("xyd", Context.MODE_PRIVATE);
    }

    private static BoundPhoneDialogActivity dialog(int type) {
        // Opens the phone dialog directly with a given type extra, skipping the screens that would
        // normally start it.
        Intent intent = new Intent(UIUtils.getContext(), BoundPhoneDialogActivity.class).putExtra("type", type);
        return Robolectric.buildActivity(BoundPhoneDialogActivity.class, intent).setup().get();
    }

    /**
     * setText fires the field's text watchers, which the new-password length check depends on.
     */
    private static void type(Activity a, int id, String s) {
        ((EditText) a.findViewById(id)).setText(s);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static <T extends Activity> T open(Activity from, Class<T> cls) throws Exception {
        // Builds the started screen from the actual intent, so extras such as "type" reach it.
        return Robolectric.buildActivity(cls, started(from, cls)).setup().get();
    }

    /** Waits for the activity to start another, and checks that it is the given one. */
    private static Intent started(final Activity from, Class<?> cls) throws Exception {
        TestSupport.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                // peek does not consume the intent, so polling can repeat until one appears.
                return shadowOf(from).peekNextStartedActivity() != null;
            }
        });
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Consumes the intent and fails if another screen was started.
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Clicks and returns the text of the next toast shown. */
    private static String toastOf(Activity a, int id) throws Exception {
        // The count is taken before the click, so a toast shown earlier is not mistaken for this
        // click's answer.
        final int shown = ShadowToast.shownToastCount();
        a.findViewById(id).performClick();
        TestSupport.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return ShadowToast.shownToastCount() > shown;
            }
        });
        return ShadowToast.getTextOfLatestToast();
    }

    private void waitFor(final String phone) throws Exception {
        TestSupport.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                // Polls until the server has issued a code for the number, because this path has
                // no countdown label to wait on.
                return server.lastCode(phone) != null;
            }
        });
    }
}
