/*
 * Screen reached after a successful application; its only action is a button that starts
 * MainActivity without finishing this activity, so this screen stays below it on the back stack.
 */
package com.example.admin.sbjszs.information.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.example.admin.sbjszs.BaseActivity;
import com.example.admin.sbjszs.MainActivity;
import com.example.admin.sbjszs.R;

public class InformationActivity extends BaseActivity {

    private TextView btn_send;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_information;
    }

    @Override
    protected void initView() {
        super.initView();
        // This is looked up in initView because initListener dereferences it.
        btn_send = findViewById(R.id.btn_send);
    }

    @Override
    protected void initListener() {
        super.initListener();
        btn_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(InformationActivity.this, MainActivity.class));
            }
        });
    }
}
