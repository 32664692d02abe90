/*
 * Shows an application form that takes a name and a phone number, checks both when the send button
 * is tapped, and posts them as JSON through HttpUtils.doPost. The reply comes back on MyHandler
 * with what code 1, which opens InformationActivity if the fragment and its activity still exist.
 * initListener dereferences btnSend and the EditText fields, so it depends on initView having
 * looked them up first.
 */
package com.example.admin.sbjszs.information;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.example.admin.sbjszs.BaseFragment;
import com.example.admin.sbjszs.R;
import com.example.admin.sbjszs.bean.SubmitBean;
import com.example.admin.sbjszs.http.CallUrls;
import com.example.admin.sbjszs.http.HttpUtils;
import com.example.admin.sbjszs.information.activity.InformationActivity;

import java.lang.ref.WeakReference;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class InformationFragment extends BaseFragment {


    private Toolbar toolbar;
    private TextView toolText;
    private EditText mEtPhone;
    private  TextView btnSend;
    private EditText mEtName;

    /**
     * One handler per fragment, passed to doPost so the network reply can reach this screen; it
     * holds the fragment only weakly.
     */
    private Handler mHandler = new MyHandler(this);

    @Override
    protected int getLayoutID() {
        return R.layout.fragment_information;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        btnSend = view.findViewById(R.id.btn_send);
        toolbar =  view.findViewById(R.id.tool_bar);
        toolText =  view.findViewById(R.id.toolbar_text);
        // The separate toolbar text view is hidden, and the title is set on the Toolbar itself
        // instead.
        toolText.setVisibility(View.GONE);
        mEtPhone =  view.findViewById(R.id.et_phone);
        mEtName =  view.findViewById(R.id.et_name);

        toolbar.setTitle("申请入驻");




    }

    @Override
    protected void initListener() {

        btnSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {
                    // The checks run in this order: empty name, empty phone, then phone format.
                    // The first one that fails shows a toast and returns, so nothing is posted.
                    if (mEtName.getText().toString().equals("")){
                        Toast.makeText(getActivity(),"姓名不能为空",Toast.LENGTH_LONG).show();
                        return;
                    }
                    if (mEtPhone.getText().toString().equals("")){
                        Toast.makeText(getActivity(),"电话不能为空",Toast.LENGTH_LONG).show();
                        return;
                    }
                    // For example, "13812345678" passes, while "12345678901" fails because its
                    // prefix 123 is in none of the allowed groups.
                    if (!isMobileNO(mEtPhone.getText().toString())){
                        Toast.makeText(getActivity(),"手机号格式不正确!",Toast.LENGTH_LONG).show();
                        return;
                    }
                    postRecord(mEtName.getText().toString(),mEtPhone.getText().toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }



    // 校验11位大陆手机号的号段格式
    public static boolean isMobileNO(String mobile) {
        // The number must be exactly 11 digits: a three-digit prefix from the listed groups (145
        // and 147 but not 146; 150 to 153 and 155 to 159 but not 154), then 8 more digits. The
        // pattern is compiled on every call.
        Pattern p = Pattern.compile("^(19[0-9]|16[0-9]|13[0-9]|14[57]|15[0-35-9]|17[3-8]|18[0-9])[0-9]{8}$");
        Matcher m = p.matcher(mobile);
        return m.matches();
    }


    /**
     * The body combines the app name from resources, the fixed channel "android", an empty remark
     * and the user's values. The result arrives later on mHandler with what = 1.
     */
    private void postRecord(String name, String mobile) throws JSONException {
        JSONObject object = new JSONObject();
        object.put("bagName", getResources().getString(R.string.app_name));
        object.put("channel", "android");
        object.put("mobile", mobile);
        object.put("name", name);
        object.put("remark", "");

        HttpUtils.doPost(getActivity(), CallUrls.PFURL1, object.toString(), SubmitBean.class, mHandler,1);
    }

    private static class MyHandler extends Handler {

        /**
         * A weak reference, so a pending request does not keep a closed fragment in memory; get()
         * may then return null.
         */
        private WeakReference<Fragment> weakReference = null;

        public MyHandler(Fragment fragment) {
            this.weakReference = new WeakReference<Fragment>(fragment);
        }

        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            InformationFragment fragment = (InformationFragment) weakReference.get();
            // Only code 1, the one postRecord passes, is handled. A reply is ignored if its obj is
            // null or if the fragment or its activity is gone.
            if (msg.what == 1) {
                if (msg !=null && msg.obj!=null && fragment != null && fragment.getActivity() != null){
                    fragment.getActivity().startActivity(new Intent(fragment.getActivity(), InformationActivity.class));
                }
            }
        }
    }

}
