/*
 * Drives V2RetrieveActivity, the login and register screen, through Robolectric against the local
 * test backend with a fresh device uuid per test. Tests fill fields through the view binding and
 * click. They then wait on a toast, on the activity finishing or on the started intent, and check
 * server state with Backend.post on /api/user. The SMS tests capture System.out while their steps
 * run, because that is where the sent messages appear. They move the main looper's clock by hand
 * to step through the countdown.
 */
package com.dd.antss.ui.v2.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.tnaant.R;
import com.dd.antss.ui.dialog.VerifyCodePop;
import com.dd.antss.ui.v2.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.time.Duration;

import app.utils.AppUtils;
import app.utils.PrefsUtils;
import testsupport.Backend;

/** Log in, register, SMS code and captcha, panel switches (V2RetrieveActivity) against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    private Application app;
    private String uuid;

    @Before
    public void setUp() {
        Backend.start();
        app = RuntimeEnvironment.getApplication();
        uuid = "login-" + System.nanoTime();
        PrefsUtils.setUuid(app, uuid);
    }

    @Test
    public void loginChangesAccountEverywhereAndOpensMain() throws Exception {
        String name = "u" + System.nanoTime();
        // The account is registered from another device, so this device is still logged out and
        // the drawer shows the login hint.
        Backend.post("/api/account", "uuid", "other-" + name, "username", name, "password", "secret1", "type", "reg");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(Backend.waitFor(() -> main.leftLoginTv.getText().toString().equals(app.getString(R.string.left_login_hint))));

        V2RetrieveActivity act = open();
        act.binding.etPhone.setText(name);
        act.binding.etPassword.setText("secret1");
        act.binding.tvButton.performClick();
        // A successful login finishes the screen and starts MainActivity.
        assertTrue(Backend.waitFor(act::isFinishing));
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertEquals(MainActivity.class.getName(), shadowOf(act).getNextStartedActivity().getComponent().getClassName());
        // the home screen reloads the user: the drawer shows the account now
        assertTrue(Backend.waitFor(() -> main.leftLoginTv.getText().toString().equals(AppUtils.maskMiddle(name))));
        // The logged-in name is also stored in prefs.
        assertEquals(name, PrefsUtils.getUserName(app));
    }

    @Test
    public void registerCreatesAccountAndLogsIn() throws Exception {
        String name = "r" + System.nanoTime();
        V2RetrieveActivity act = open();
        act.binding.etPhone.setText(name);
        act.binding.etPassword.setText("secret2");
        act.binding.tvRegister.performClick();
        assertTrue(Backend.waitFor(act::isFinishing));
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        assertEquals(MainActivity.class.getName(), shadowOf(act).getNextStartedActivity().getComponent().getClassName());
        // The server now ties this device's uuid to the new username.
        assertTrue(Backend.post("/api/user", "uuid", uuid).contains("\"username\":\"" + name + "\""));
    }

    @Test
    public void emptyFieldsAndRefusedLoginStayOnScreen() throws Exception {
        V2RetrieveActivity act = open();
        // Login checks the name first and register checks the password; both toasts appear before
        // any request is sent.
        act.binding.tvButton.performClick();
        assertEquals("手机号或用户名不能为空", ShadowToast.getTextOfLatestToast());
        act.binding.etPhone.setText("nobody" + System.nanoTime());
        act.binding.tvRegister.performClick();
        assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());
        act.binding.etPassword.setText("wrong1");
        act.binding.tvButton.performClick();
        assertTrue(Backend.waitFor(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(act.isFinishing());
        assertNull(shadowOf(act).getNextStartedActivity());
        // A refused login leaves this device with an empty username on the server.
        assertTrue(Backend.post("/api/user", "uuid", uuid).contains("\"username\":\"\""));
    }

    @Test
    public void smsCodeStartsCountdownAndSendsIt() throws Exception {
        V2RetrieveActivity act = open();
        TextView button = act.binding.tvGainVerifyCode;
        String label = button.getText().toString();
        button.performClick();
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        // The empty phone is caught before any countdown timer is created.
        assertNull(act.countDownTimer);

        // refused by the server: the countdown stops and the button is free again
        act.binding.etPhone.setText("12ab");
        button.performClick();
        // idle(0) runs the work the click posted. Once the server refuses "12ab" the button is
        // enabled again, and two seconds later it still shows the plain label, so no countdown is
        // ticking.
        idle(0);
        assertTrue(Backend.waitFor(button::isEnabled));
        assertEquals("手机号格式不正确", ShadowToast.getTextOfLatestToast());
        idle(2);
        assertEquals(label, button.getText().toString());

        // failed request: the countdown stops too
        String phone = String.valueOf(13800000000L + System.nanoTime() % 99999999L);
        act.binding.etPhone.setText(phone);
        Backend.unreachable(() -> {
            button.performClick();
            idle(0);
            assertTrue(Backend.waitFor(button::isEnabled));
            idle(2);
            assertEquals(label, button.getText().toString());
        });

        String log = sms(() -> {
            button.performClick();
            assertTrue(Backend.waitFor(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast())));
        });
        // The captured log must contain the +86 prefix, this number and a six-digit code.
        assertTrue(log, log.matches("(?s).*to \\+86 " + phone + ": .*验证码 \\d{6}.*"));
        // The countdown starts at 60s; after two seconds of looper time it shows 58s and the
        // button stays disabled.
        assertEquals(label + " (60s)", button.getText().toString());
        idle(2);
        assertFalse(button.isEnabled());
        assertEquals(label + " (58s)", button.getText().toString());
    }

    @Test
    public void captchaPopupComesFirstWhenProfileAsks() {
        // With msg_need_captcha set to 1 in prefs, the code button opens the captcha popup before
        // sending anything.
        PrefsUtils.setIntValue(app, "msg_need_captcha", 1);
        V2RetrieveActivity act = open();
        String phone = String.valueOf(13900000000L + System.nanoTime() % 99999999L);
        act.binding.etPhone.setText(phone);
        String log = sms(() -> {
            act.binding.tvGainVerifyCode.performClick();
            VerifyCodePop pop = popup(act);
            assertNotNull(pop);
            assertTrue(act.binding.tvGainVerifyCode.isEnabled()); // nothing sent yet
            ImageView image = pop.findViewById(R.id.iv_img);
            assertTrue(Backend.waitFor(() -> image.getDrawable() != null));
            Drawable first = image.getDrawable();
            pop.findViewById(R.id.tv_refresh).performClick();
            // Refresh must load a new image drawable, not keep the first.
            assertTrue(Backend.waitFor(() -> image.getDrawable() != first));
            assertNotSame(first, image.getDrawable());

            pop.findViewById(R.id.tv_sure).performClick();
            // An empty captcha is refused with a toast and the popup stays open.
            assertEquals("图形验证码不能为空", ShadowToast.getTextOfLatestToast());
            assertNotNull(popup(act));
            ((EditText) pop.findViewById(R.id.et_code)).setText("1234");
            pop.findViewById(R.id.tv_sure).performClick();
            // With a captcha entered the popup closes, the code is sent and the countdown locks
            // the button.
            assertNull(popup(act));
            assertTrue(Backend.waitFor(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast())));
            assertFalse(act.binding.tvGainVerifyCode.isEnabled());
        });
        assertTrue(log, log.contains(phone));
    }

    @Test
    public void panelSwitchesAndContactCustomerService() {
        V2RetrieveActivity act = open();
        // Switching to code login shows the code panel and hides the password input and the
        // mobile-login row.
        act.binding.tvChangePassword.performClick();
        assertEquals(View.VISIBLE, act.binding.llVerifyCodeLogin.getVisibility());
        assertEquals(View.VISIBLE, act.binding.tvForgotPassword.getVisibility());
        assertEquals(View.VISIBLE, act.binding.tvPasswordLogin.getVisibility());
        assertEquals(View.GONE, act.binding.llPasswordInput.getVisibility());
        assertEquals(View.GONE, act.binding.llMobileLogin.getVisibility());
        act.binding.llyEmailMode.performClick();
        // Email mode hides the country picker and shows the email input with its own hint title.
        assertEquals(View.GONE, act.binding.rlCountry.getVisibility());
        assertEquals(View.VISIBLE, act.binding.llyEmailInput.getVisibility());
        assertEquals(app.getString(R.string.v2_retrieve_hint1_title), act.binding.tvInputHint.getText().toString());
        act.binding.llyPhoneMode.performClick();
        assertEquals(app.getString(R.string.login_phone_hint), act.binding.etPhone.getHint().toString());
        act.binding.tvPasswordLogin.performClick();
        assertEquals(View.GONE, act.binding.llVerifyCodeLogin.getVisibility());
        assertEquals(View.VISIBLE, act.binding.llPasswordInput.getVisibility());
        assertEquals(View.VISIBLE, act.binding.tvChangePassword.getVisibility());
        assertEquals(View.GONE, act.binding.tvPasswordLogin.getVisibility());

        act.binding.tvContactCustomer.performClick();
        assertEquals(V2CustomServiceActivity.class.getName(), shadowOf(act).getNextStartedActivity().getComponent().getClassName());
    }

    private static V2RetrieveActivity open() {
        V2RetrieveActivity act = Robolectric.buildActivity(V2RetrieveActivity.class).setup().get();
        // Every test starts from the login panel, where the main button reads login_title.
        assertEquals(act.getString(R.string.login_title), act.binding.tvButton.getText().toString());
        return act;
    }

    /** Runs the main looper with the clock moved on by this many seconds. */
    private static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    private static VerifyCodePop popup(V2RetrieveActivity act) {
        // The captcha popup is a direct child of the window's decor view, so searching those
        // children finds it; null means it is closed.
        ViewGroup decor = (ViewGroup) act.getWindow().getDecorView();
        for (int i = 0; i < decor.getChildCount(); i++) {
            if (decor.getChildAt(i) instanceof VerifyCodePop) return (VerifyCodePop) decor.getChildAt(i);
        }
        return null;
    }

    /** Runs the steps and returns what the SMS gateway stand-in logged meanwhile. */
    private static String sms(Runnable steps) {
        PrintStream out = System.out;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        // Autoflush is on so printed lines reach the buffer before it is read.
        System.setOut(new PrintStream(log, true));
        try {
            steps.run();
        } finally {
            // Restoring in finally keeps System.out from staying captured when an assertion inside
            // the steps fails.
            System.setOut(out);
        }
        return log.toString();
    }
}
