/*
 * Drives LoginActivity against the TestApi server: opening the screen fetches an image code, the
 * code button posts an SMS request and starts a countdown, and the send button posts the login. A
 * successful login then posts a record, saves the phone and opens MainActivity, while a refused
 * one only shows toasts. open() sets replies for every path first, because building the activity
 * already sends the image request.
 */
package com.example.admin.sbjszs;

import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import okhttp3.mockwebserver.RecordedRequest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Rule
    public TestApi api = new TestApi();

    private LoginActivity open(String loginReply) {
        // The captcha reply's url points back at the test server, so the screen's image load is
        // recorded there too.
        api.reply("/captcha/", "{\"data\":{\"url\":\"http://localhost:8686/yzm.png\",\"code_key\":\"K1\"}}");
        api.reply("/sms/", "{\"msg\":\"验证码已发送\"}");
        api.reply("/login/", loginReply);
        api.reply("/record", "{\"code\":\"200\"}");
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Waits for that image request so the image-code step has finished before the test types
        // anything.
        api.request("/yzm.png");
        return activity;
    }

    private void type(LoginActivity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    @Test
    public void loginSavesPhonePostsRecordAndOpensMain() throws Exception {
        LoginActivity activity = open("{\"code\":\"200\",\"msg\":\"登录成功\"}");
        assertEquals("GET", api.request("/captcha/YOUR_SIGN_KEY").getMethod());

        type(activity, R.id.ed_phone, "13800138000");
        type(activity, R.id.ed_yzm, "4380");
        activity.findViewById(R.id.btn_yzm).performClick();
        // The SMS path is built from the typed phone, the typed image code and fixed segments,
        // with the code_key from the captcha reply passed as a query parameter.
        assertEquals("/sms/13800138000/4380/ceshiqudao//YOUR_SIGN_KEY/?code_key=K1", api.request("/sms/").getPath());
        TestApi.await(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        TextView btnYzm = activity.findViewById(R.id.btn_yzm);
        // While the countdown runs, the button shows the remaining seconds and cannot be clicked;
        // after 61 seconds of looper time it is reset.
        assertTrue(btnYzm.getText().toString().matches("\\d+s后重新发送"));
        assertTrue(!btnYzm.isClickable());
        shadowOf(activity.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals("重新获取验证码", btnYzm.getText().toString());
        assertTrue(btnYzm.isClickable());

        type(activity, R.id.ed_mm, "226688");
        activity.findViewById(R.id.btn_send).performClick();
        RecordedRequest login = api.request("/login/YOUR_SIGN_KEY");
        String body = login.getBody().readUtf8();
        assertTrue(body, body.contains("\"phone\":\"13800138000\"") && body.contains("\"code\":\"226688\""));
        // The record post happens only after the login reply, carrying the phone as mobile.
        String record = api.request("/record").getBody().readUtf8();
        assertTrue(record, record.contains("\"mobile\":\"13800138000\"") && record.contains("\"name\":\"登录\""));
        TestApi.await(activity::isFinishing);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The phone is saved to the "data" preferences under "phone", which the splash and My
        // screens read.
        assertEquals("13800138000", activity.getSharedPreferences("data", Context.MODE_PRIVATE).getString("phone", ""));
    }

    @Test
    public void refusedLoginToastsAndSavesNothing() {
        LoginActivity activity = open("{\"code\":\"400\",\"msg\":\"短信验证码错误\"}");
        type(activity, R.id.ed_mm, "000000");
        activity.findViewById(R.id.btn_send).performClick();
        TestApi.await(() -> "请全部输入正确".equals(ShadowToast.getTextOfLatestToast()));
        // Exactly two toasts appear in this test, and the refused login leaves the saved phone at
        // its empty default.
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals("", activity.getSharedPreferences("data", Context.MODE_PRIVATE).getString("phone", ""));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void imageReplyAfterTheScreenIsClosedIsDropped() {
        api.reply("/captcha/", "{\"data\":{\"url\":\"http://localhost:8686/yzm.png\",\"code_key\":\"K1\"}}");
        // The activity is destroyed before the image reply arrives; the test waits for the log
        // line written on the reply and then idles, and passes if no exception is thrown.
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).create().destroy().get();
        TestApi.await(() -> !ShadowLog.getLogsForTag("------------").isEmpty());
        shadowOf(activity.getMainLooper()).idle();
    }
}
