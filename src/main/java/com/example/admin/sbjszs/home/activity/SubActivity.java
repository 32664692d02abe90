/*
 * Collects phone, name, company and location from four fields, posts them as JSON through
 * HttpUtils.doPost, then shows a short dialog and closes itself once a reply is parsed. The click
 * handler validates the fields and calls postRecord, and HttpUtils reports back to mHandler with
 * code 1. MyHandler calls initDialog only when that message carries an object. The texts are
 * copied into the phone/name/qy/szd fields at click time, and postRecord reads qy and szd from
 * those fields, so it must run after that copy.
 */
package com.example.admin.sbjszs.home.activity;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.example.admin.sbjszs.BaseActivity;
import com.example.admin.sbjszs.R;
import com.example.admin.sbjszs.bean.SubmitBean;
import com.example.admin.sbjszs.http.CallUrls;
import com.example.admin.sbjszs.http.HttpUtils;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

public class SubActivity extends BaseActivity {

    private TextView btnSend;
    private EditText etPhone;
    private EditText etName;
    private EditText etQy;
    private EditText etSzd;
    private String phone;
    private String name;
    private String qy;
    private String szd;
    private Toolbar toolbar;
    private TextView toolText;
    private String hy;

    /**
     * Created on the UI thread during construction, so messages sent from OkHttp's background
     * thread are handled on the UI thread, where dialogs may be shown.
     */
    private Handler mHandler = new MyHandler(this);

    /**
     * Static and holding only a weak reference, so a pending reply does not keep a finished
     * activity from being collected.
     */
    private static class MyHandler extends Handler {
        private WeakReference<Activity> weakReference = null;

        public MyHandler(Activity activity) {
            weakReference = new WeakReference<Activity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            SubActivity activity = (SubActivity) weakReference.get();
            // Only code 1 matters here. Failures from HttpUtils arrive either as code 10 or as
            // code 1 with a null obj, so neither reaches initDialog. The isDestroyed test stops a
            // dialog from being attached to a window that is already gone.
            if (msg.what == 1) {
                if (msg != null && msg.obj != null && activity != null && !activity.isDestroyed()) {
                    try {
                        activity.initDialog();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }

                }
            }
        }
    }

    @Override
    protected void initView() {
        super.initView();
        etPhone = findViewById(R.id.et_phone);

        etName = findViewById(R.id.et_name);
        etQy = findViewById(R.id.et_qy);
        etSzd = findViewById(R.id.et_szd);
        toolbar = findViewById(R.id.tool_bar);
        toolText = findViewById(R.id.toolbar_text);
        toolText.setText("提交申请");
        toolbar.setNavigationIcon(R.mipmap.tc);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        btnSend = findViewById(R.id.btn_send);

    }

    @Override
    protected void initListener() {
        super.initListener();
        btnSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Appending "" turns the Editable into a String, so an empty field yields ""
                    // and a field holding only spaces passes the checks below.
                    phone = etPhone.getText() + "";
                    name = etName.getText() + "";
                    qy = etQy.getText() + "";
                    szd = etSzd.getText() + "";
                    // Fields are checked in this order, and only the first empty one gets a toast;
                    // nothing is sent until all four are filled.
                    if (phone.equals("")) {
                        Toast.makeText(SubActivity.this, "手机号不能为空", Toast.LENGTH_SHORT).show();
                    } else if (name.equals("")) {
                        Toast.makeText(SubActivity.this, "姓名不能为空", Toast.LENGTH_SHORT).show();
                    } else if (qy.equals("")) {
                        Toast.makeText(SubActivity.this, "企业名称不能为空", Toast.LENGTH_SHORT).show();
                    } else if (szd.equals("")) {
                        Toast.makeText(SubActivity.this, "所在地不能为空", Toast.LENGTH_SHORT).show();
                    } else {
                        postRecord(name, phone);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void postRecord(String name, String mobile) throws JSONException {
        JSONObject object = new JSONObject();
        object.put("bagName", getResources().getString(R.string.app_name));
        object.put("channel", "android");
        object.put("mobile", mobile);
        object.put("name", name);
        // qy and szd are joined with one space, so "A" and "B" give the remark "A B".
        object.put("remark", qy + " " + szd);
        HttpUtils.doPost(this, CallUrls.PFURL1, object.toString(), SubmitBean.class, mHandler, 1);
    }

    /**
     * Shows home_dialog at 600 by 400 pixels, 70 percent opaque and not closable by an outside
     * touch. After 2000 ms it dismisses the dialog and finishes the activity, returning to the
     * previous screen.
     */
    private void initDialog() throws InterruptedException {
        final Dialog dialog = new Dialog(this, R.style.ActionSheetDialogStyle);
        View inflate = LayoutInflater.from(this).inflate(R.layout.home_dialog, null);
        dialog.setContentView(inflate);
        dialog.setCanceledOnTouchOutside(false);
        Window dialogWindow = dialog.getWindow();

        WindowManager.LayoutParams p = dialogWindow.getAttributes();
        p.width = 600; // 宽度
        p.height = 400; // 高度
        p.alpha = 0.7f;
        dialogWindow.setAttributes(p); // 设置生效

        dialogWindow.setGravity(Gravity.CENTER);
        dialog.show();
        new Handler().postDelayed(new Runnable() { // 两秒后关闭弹框并退出
            public void run() {
                dialog.dismiss();
                finish();
            }
        }, 2000);

    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_sub;
    }
}
