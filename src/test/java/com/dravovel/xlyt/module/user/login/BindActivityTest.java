/*
 * Robolectric tests of BindActivity against a StubServer that is started, with user u1 logged in,
 * before each test and stopped after it. Each test drives the screen through the type, click and
 * text helpers. Where the result depends on a server answer, the test waits with Backend.waitFor
 * for a toast or a server record before asserting. The tests then check the server's JSON data,
 * Constants.userMode and whether the activity is finishing.
 */
package com.dravovel.xlyt.module.user.login;

import android.content.Intent;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dravovel.xlyt.Backend;
import com.dravovel.xlyt.R;
import com.dravovel.xlyt.constant.Constants;
import com.google.gson.JsonObject;
import com.hzlh.server.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BindActivityTest {
    /**
     * This number ends up bound in bindsPhone. The number 13800000001, which u1 already holds, is
     * the one serverRefusals uses for the "already registered" case.
     */
    private static final String PHONE = "13900000002";
    private StubServer server;
    private BindActivity activity;

    @Before
    public void setUp() throws Exception {
        // The server is started and u1 logged in before the activity is built, so the activity is
        // created while u1 is already logged in.
        server = Backend.start();
        Backend.login(server, "u1");
        activity = Robolectric.buildActivity(BindActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void bindsPhone() throws Exception {
        type(R.id.bind_num_edit, PHONE);
        click(R.id.bind_getCode);
        // sentCode waits for the sms record, so the code can only be read after the getCode click
        // has reached the server.
        type(R.id.bind_code_edit, sentCode(PHONE));
        type(R.id.bind_password_edit, "new456");
        click(R.id.bind_commit);
        Backend.waitFor(() -> "绑定手机号成功".equals(ShadowToast.getTextOfLatestToast()));
        JsonObject user = server.find("users", "id", "u1");
        assertEquals(PHONE, user.get("phone").getAsString());
        assertEquals("new456", user.get("password").getAsString());
        assertEquals(PHONE, Constants.userMode.getPhone());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void refusesBadInputBeforeAsking() {
        // Ten digits, one short of the eleven in PHONE.
        type(R.id.bind_num_edit, "1390000000");
        click(R.id.bind_commit);
        assertEquals("手机号码长度有误", ShadowToast.getTextOfLatestToast());
        type(R.id.bind_num_edit, PHONE);
        type(R.id.bind_password_edit, "abc");
        click(R.id.bind_commit);
        assertEquals("密码为6-20位字母，数字或字符", ShadowToast.getTextOfLatestToast());
        type(R.id.bind_password_edit, "abc123");
        type(R.id.bind_code_edit, "12345");
        click(R.id.bind_commit);
        assertEquals("验证码长度有误", ShadowToast.getTextOfLatestToast());
        // No request stored a code for PHONE.
        assertFalse(server.db.getAsJsonObject("sms").has(PHONE));
    }

    @Test
    public void serverRefusals() throws Exception {
        type(R.id.bind_num_edit, "13800000001");
        click(R.id.bind_getCode);
        Backend.waitFor(() -> "该手机号已注册".equals(ShadowToast.getTextOfLatestToast()));
        // The button label is unchanged, so no countdown started after the refusal.
        assertFalse(server.db.getAsJsonObject("sms").has("13800000001"));
        assertEquals("获取验证码", text(R.id.bind_getCode));

        type(R.id.bind_num_edit, PHONE);
        click(R.id.bind_getCode);
        String code = sentCode(PHONE);
        // Changes only the first digit, which keeps the length but makes the code wrong: "482913"
        // becomes "082913", and "012345" becomes "112345".
        type(R.id.bind_code_edit, (code.charAt(0) == '0' ? "1" : "0") + code.substring(1));
        submitAndWaitFor("验证码错误，请重试...");
        type(R.id.bind_code_edit, code);
        // Gson hands back the stored object itself, so the edits below change the server's own
        // record.
        JsonObject sms = server.db.getAsJsonObject("sms").getAsJsonObject(PHONE);
        long sent = sms.get("time").getAsLong();
        // Makes the code six minutes (360000 ms) older than when it was sent.
        sms.addProperty("time", sent - Duration.ofMinutes(6).toMillis());
        submitAndWaitFor("验证码失效，请重试...");
        // Restores the send time so the next commit gets past the code checks and reaches the
        // invite-code check.
        sms.addProperty("time", sent);
        type(R.id.code_edt, "NOPE99");
        submitAndWaitFor("邀请码不存在");
        // After all refusals, u1 keeps its old phone and the screen stays open.
        assertEquals("13800000001", server.find("users", "id", "u1").get("phone").getAsString());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void codeButtonCountsDownAndIgnoresTaps() throws Exception {
        type(R.id.bind_num_edit, PHONE);
        click(R.id.bind_getCode);
        sentCode(PHONE);
        // One second of main-looper time into the countdown, the label reads 59s.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("59s", text(R.id.bind_getCode));
        type(R.id.bind_num_edit, "139");
        // Clears earlier toasts so that a null afterwards proves the tap during the countdown
        // showed none, even though "139" is invalid.
        ShadowToast.reset();
        click(R.id.bind_getCode);
        assertNull(ShadowToast.getTextOfLatestToast());
        // A further 60 seconds takes the total to 61, past the end of the countdown.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals("获取验证码", text(R.id.bind_getCode));
        click(R.id.bind_getCode);
        assertEquals("手机号码长度有误", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void eyeAndSkip() {
        EditText password = activity.findViewById(R.id.bind_password_edit);
        click(R.id.bind_miwen);
        assertTrue(password.getTransformationMethod() instanceof HideReturnsTransformationMethod);
        click(R.id.bind_miwen);
        assertTrue(password.getTransformationMethod() instanceof PasswordTransformationMethod);
        assertEquals(View.GONE, activity.findViewById(R.id.right_txt).getVisibility());

        // Replaces the field, so the helpers below act on the new activity started with showskip.
        activity = Robolectric.buildActivity(BindActivity.class,
                new Intent().putExtra("showskip", true)).setup().get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.right_txt).getVisibility());
        assertEquals("跳过", text(R.id.right_txt));
        click(R.id.right_txt);
        assertTrue(activity.isFinishing());
    }

    private void submitAndWaitFor(String toast) throws Exception {
        // The reset stops a toast from an earlier step from satisfying the wait.
        ShadowToast.reset();
        click(R.id.bind_commit);
        Backend.waitFor(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * Reads the code straight from the server's sms table, keyed by phone, once the entry exists.
     */
    private String sentCode(String phone) throws Exception {
        Backend.waitFor(() -> server.db.getAsJsonObject("sms").has(phone));
        return server.db.getAsJsonObject("sms").getAsJsonObject(phone).get("code").getAsString();
    }

    /**
     * setText replaces the whole content, and the view must be an EditText.
     */
    private void type(int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * performClick runs the view's click listener at once, on the test thread.
     */
    private void click(int id) {
        activity.findViewById(id).performClick();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
