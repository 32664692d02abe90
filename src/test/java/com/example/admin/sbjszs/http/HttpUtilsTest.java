/*
 * Calls each HttpUtils helper directly and checks both the request the server saw and the Message
 * that came back to a main-looper Handler. Each helper parses the reply into the bean class it is
 * given and delivers it as msg.obj under the what value it is given. The handler stores a copy of
 * each message by what, and delivered(what) waits for that entry with TestApi.await.
 */
package com.example.admin.sbjszs.http;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.example.admin.sbjszs.TestApi;
import com.example.admin.sbjszs.bean.LoginBean2;
import com.example.admin.sbjszs.bean.LoginBeans;
import com.example.admin.sbjszs.bean.SubmitBean;
import com.example.admin.sbjszs.bean.TaskBean;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class HttpUtilsTest {

    @Rule
    public TestApi api = new TestApi();

    private final Map<Integer, Message> delivered = new HashMap<>();
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Message.obtain(msg) keeps a copy, because the looper recycles the original after
            // handleMessage returns.
            delivered.put(msg.what, Message.obtain(msg));
        }
    };

    private Object delivered(int what) {
        TestApi.await(() -> delivered.containsKey(what));
        return delivered.get(what).obj;
    }

    @Test
    public void eachHelperDeliversTheParsedReplyUnderItsWhat() throws Exception {
        api.reply("/captcha/", "{\"data\":{\"url\":\"u\",\"code_key\":\"K\"}}");
        api.reply("/sms/", "{\"msg\":\"sent\"}");
        api.reply("/login", "{\"code\":\"200\",\"msg\":\"ok\"}");
        api.reply("/record", "{\"code\":\"200\"}");

        // doGet appends each list value as a path segment: "k1" gives /captcha/k1.
        HttpUtils.doGet(CallUrls.PICTURE, Arrays.<Object>asList("k1"), handler, TaskBean.class, 11);
        assertEquals("K", ((TaskBean) delivered(11)).getData().getCode_key());
        assertEquals("GET", api.request("/captcha/k1").getMethod());

        Map<String, Object> form = new HashMap<>();
        form.put("phone", "138");
        HttpUtils.post(RuntimeEnvironment.getApplication(), CallUrls.LOGIN, form, handler, LoginBeans.class, 12);
        assertEquals("200", ((LoginBeans) delivered(12)).getCode());
        RecordedRequest posted = api.request("/login");
        assertEquals("POST", posted.getMethod());
        // post() sends the map form-encoded, so {phone=138} arrives as "phone=138".
        assertEquals("phone=138", posted.getBody().readUtf8());

        HttpUtils.doPost(CallUrls.PHONECODE, Arrays.<Object>asList("a", "b"), handler, LoginBean2.class, 13);
        assertEquals("sent", ((LoginBean2) delivered(13)).getMsg());
        // doPost with a list also turns the values into path segments: "a" and "b" give /sms/a/b.
        assertEquals("POST", api.request("/sms/a/b").getMethod());

        HttpUtils.doPostJson(CallUrls.LOGIN, new JSONObject().put("code", "1"), Collections.<Object>singletonList("k2"),
                handler, LoginBeans.class, 14);
        assertEquals("ok", ((LoginBeans) delivered(14)).getMsg());
        // doPostJson sends the JSONObject as the body and puts the list values into the path.
        assertEquals("{\"code\":\"1\"}", api.request("/login/k2").getBody().readUtf8());

        // This doPost overload takes a full URL and a raw JSON string as the body.
        HttpUtils.doPost(null, CallUrls.PFURL1, "{\"name\":\"n\"}", SubmitBean.class, handler, 15);
        assertTrue(delivered(15) instanceof SubmitBean);
        assertEquals("{\"name\":\"n\"}", api.request("/record").getBody().readUtf8());
    }

    @Test
    public void dataThatIsNoObjectIsReadAgainAsData1() {
        // A data value that is an empty string rather than an object still yields a TaskBean, with
        // getData() returning null.
        api.reply("/captcha", "{\"data\":\"\"}");
        HttpUtils.post(null, CallUrls.PICTURE, new HashMap<String, Object>(), handler, TaskBean.class, 5);
        assertNull(((TaskBean) delivered(5)).getData());
    }

    @Test
    public void failuresReachTheHandler() {
        // A 500 reply makes the helper deliver a null obj under its what value.
        api.replies.put("/login", new MockResponse().setResponseCode(500));
        HttpUtils.doPostJson(CallUrls.LOGIN, new JSONObject(), Collections.emptyList(), handler, LoginBeans.class, 3);
        assertNull(delivered(3));

        // Port 1 is not the test server's port, so this call fails when it tries to connect.
        HttpUtils.doPost(null, "http://localhost:1/record", "{}", SubmitBean.class, handler, 4);
        assertNull(delivered(10));
    }
}
