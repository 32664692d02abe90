/*
 * Runs the phone login in three requests, and every reply comes back through MyHandler by its what
 * code. First the screen fetches an image and keeps its code_key in codeKey (what 1). Clicking
 * btnYzm sends the phone number, the typed code and that key (what 2); on a reply it starts a
 * 60-second countdown on btnYzm. Clicking btnSend posts the phone and the code from etMM as JSON
 * (what 3). A code of "200" saves the phone and posts a record (what 4), and that reply opens
 * MainActivity.
 */
package com.example.admin.sbjszs;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.example.admin.sbjszs.bean.LoginBean2;
import com.example.admin.sbjszs.bean.LoginBeans;
import com.example.admin.sbjszs.bean.SubmitBean;
import com.example.admin.sbjszs.bean.TaskBean;
import com.example.admin.sbjszs.http.CallUrls;
import com.example.admin.sbjszs.http.HttpUtils;
import com.example.admin.sbjszs.utils.CountDownTimerUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends BaseActivity {

    /**
     * Holds the code_key from the image reply. Until that reply arrives it is empty, so an early
     * code request sends "?code_key=" with nothing after it.
     */
    private String codeKey = "";
    private TextView btnSend, btnYzm;
    private EditText etPhone, etMM, etYzm;
    private ImageView mIvYzm;
    private CountDownTimerUtils mCountDownTimerUtils;
    /**
     * phone is read from etPhone only when btnYzm is clicked. Login and the saved preference both
     * use that value, so a number edited after requesting the code is not what gets sent.
     */
    private String phone, phoneYzm;
    private String yzm;
    private SharedPreferences sp;
    /**
     * Created while the activity is constructed on the main thread, so handleMessage runs there.
     * Every request in this class passes it along with its what code, 1 to 4.
     */
    private Handler mHandler = new MyHandler(this);

    @Override
    protected int getLayoutID() {
        return R.layout.activity_login;
    }

    @Override
    protected void initView() {
        super.initView();
        mIvYzm = findViewById(R.id.mIvYzm);
        btnSend = findViewById(R.id.btn_send);
        btnYzm = findViewById(R.id.btn_yzm);
        etPhone = findViewById(R.id.ed_phone);
        etMM = findViewById(R.id.ed_mm);
        etYzm = findViewById(R.id.ed_yzm);
        // BaseActivity calls initView before initListener, so the image request starts before
        // either button has a listener.
        requestImageCode();
    }

    @Override
    protected void initListener() {
        super.initListener();
        //点击获取验证码
        btnYzm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                phone = etPhone.getText().toString();
                yzm = etYzm.getText().toString();
                requestSmsCode();
            }
        });
        //登录
        sp = getSharedPreferences("data", Context.MODE_PRIVATE);
        btnSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Appending "" turns the Editable into a String.
                phoneYzm = etMM.getText() + "";
                login();
            }
        });
    }

    /**
     * The key is the only parameter. The reply is a TaskBean handled as what 1.
     */
    private void requestImageCode() {
        List<Object> paramsList = new ArrayList<>();
        paramsList.add(HttpUtils.getKey());
        HttpUtils.doGet(CallUrls.PICTURE, paramsList, mHandler, TaskBean.class, 1);
    }

    /**
     * doGet takes the parameters in list order. The last entry is a ready-made query string that
     * carries codeKey, the key from the image reply.
     */
    private void requestSmsCode() {
        List<Object> paramsList = new ArrayList<>();
        paramsList.add(phone);
        paramsList.add(yzm);
        paramsList.add("ceshiqudao");
        paramsList.add("");
        paramsList.add(HttpUtils.getKey());
        paramsList.add("?code_key=" + codeKey);
        HttpUtils.doGet(CallUrls.PHONECODE, paramsList, mHandler, LoginBean2.class, 2);
    }

    /**
     * A JSONException here is only printed. The request is still sent with whatever fields were
     * added before it.
     */
    private void login() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("phone", phone);
            jsonObject.put("code", phoneYzm);
            jsonObject.put("url_code", "ceshiqudao");
            jsonObject.put("location", "xxxx");
            jsonObject.put("source", "xxxx");
            jsonObject.put("from_app", "caishui");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        List<Object> paramsList = new ArrayList<>();
        paramsList.add(HttpUtils.getKey());
        HttpUtils.doPostJson(CallUrls.LOGIN, jsonObject, paramsList, mHandler, LoginBeans.class, 3);
    }

    /**
     * Runs only after a successful login and sends the app name, channel and mobile to PFURL1; the
     * reply comes back as what 4.
     */
    private void postRecord(String mobile) throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("bagName", getResources().getString(R.string.app_name));
        jsonObject.put("channel", "android");
        jsonObject.put("mobile", mobile);
        jsonObject.put("name", "登录");
        jsonObject.put("remark", "");
        HttpUtils.doPost(this, CallUrls.PFURL1, jsonObject.toString(), SubmitBean.class, mHandler, 4);
    }


    /**
     * Static, with a WeakReference, so that a queued message does not keep the activity reachable.
     */
    private static class MyHandler extends Handler {
        private WeakReference<Activity> weakReference = null;

        public MyHandler(Activity context) {
            weakReference = new WeakReference<>(context);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            LoginActivity activity = (LoginActivity) weakReference.get();
            if (activity == null || activity.isDestroyed()) {
                return;
            }
            switch (msg.what) {
                case 1:
                    if (msg != null && msg.obj != null) {
                        TaskBean bean = (TaskBean) msg.obj;
                        if (bean != null) {
                            // Loads the returned URL into mIvYzm and stores code_key, which the
                            // next code request sends back.
                            Glide.with(activity).load(bean.getData().getUrl()).into(activity.mIvYzm);
                            activity.codeKey = bean.getData().getCode_key();
                        }
                    }
                    break;

                case 2:
                    if (msg != null && msg.obj != null) {
                        LoginBean2 bean = (LoginBean2) msg.obj;
                        if (bean != null) {
                            Toast.makeText(activity, bean.getMsg(), Toast.LENGTH_SHORT).show();
                            // Each reply builds and starts a new timer: 60000 ms in total, ticking
                            // every 1000 ms, driving btnYzm.
                            activity.mCountDownTimerUtils = new CountDownTimerUtils(activity, activity.btnYzm, 60000, 1000);
                            activity.mCountDownTimerUtils.start();
                            // Moves focus to etMM, the field that the login click reads.
                            activity.etMM.setFocusable(true);
                            activity.etMM.requestFocus();
                            activity.etMM.setFocusableInTouchMode(true);
                        } else {
                            activity.requestImageCode();
                        }
                    }
                    break;

                case 3:
                    if (msg != null && msg.obj != null) {
                        LoginBeans bean3 = (LoginBeans) msg.obj;
                        if (bean3 != null) {
                            Toast.makeText(activity, bean3.getMsg(), Toast.LENGTH_SHORT).show();
                            // The code is compared as the string "200". Any other value shows the
                            // fixed message after the server's own message.
                            if (bean3.getCode().equals("200")) {
                                try {
                                    // commit writes synchronously, so the phone is stored before
                                    // the record request goes out. SplashActivity later reads this
                                    // same "data"/"phone" entry to decide whether to skip login.
                                    SharedPreferences.Editor edit = activity.sp.edit();
                                    edit.putString("phone", activity.phone);
                                    edit.commit();
                                    activity.postRecord(activity.phone);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            } else {
                                Toast.makeText(activity, "请全部输入正确", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                    break;

                case 4:
                    if (msg != null && msg.obj != null) {

                        // Any non-null reply opens MainActivity, whatever it contains. finish
                        // removes the login screen from the back stack.
                        activity.startActivity(new Intent(activity, MainActivity.class));
                        activity.finish();
                    }
                    break;
            }
        }
    }
}
