/*
 * Contact tab that chooses between two blocks using a phone number saved under "phone" in the
 * "data" SharedPreferences. An empty value leaves the layout as inflated; any other value hides
 * wdl, shows ydl and prints the number. The button opens LoginActivity. The number is read only in
 * initView, so a change saved while this view exists is not shown until initView runs again.
 */
package com.example.admin.sbjszs.my;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.admin.sbjszs.BaseFragment;
import com.example.admin.sbjszs.LoginActivity;
import com.example.admin.sbjszs.R;

public class MyFragment extends BaseFragment {


    private Toolbar toolbar;
    private TextView toolText;
    private LinearLayout wdl;
    private LinearLayout ydl;
    private TextView textPhone;
    private  TextView btnSend;
    private String phone;

    @Override
    protected int getLayoutID() {
        return R.layout.fragment_my;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        wdl = view.findViewById(R.id.wdl);
        ydl = view.findViewById(R.id.ydl);
        textPhone = view.findViewById(R.id.text_phone);
        btnSend = view.findViewById(R.id.btn_send);
        toolbar =  view.findViewById(R.id.tool_bar);
        toolText =  view.findViewById(R.id.toolbar_text);
        toolText.setVisibility(View.GONE);
        toolbar.setTitle("联系我们");

        // The default "" means a missing key is handled the same way as an empty stored number.
        phone = getActivity().getSharedPreferences("data", Context.MODE_PRIVATE).getString("phone", "");
        if (!phone.equals("")){
            wdl.setVisibility(View.GONE);
            ydl.setVisibility(View.VISIBLE);
            textPhone.setText(phone);
        }
    }

    @Override
    protected void initListener() {

        btnSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), LoginActivity.class));
            }
        });
    }


}
