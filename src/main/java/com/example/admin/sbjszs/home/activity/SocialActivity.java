/*
 * Static introduction screen that sets the centred toolbar text and a back icon, with all its
 * content coming from the activity_socia layout.
 */
package com.example.admin.sbjszs.home.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.example.admin.sbjszs.BaseActivity;
import com.example.admin.sbjszs.R;

public class SocialActivity extends BaseActivity {

    private TextView text;
    private TextView toolText;
    private Toolbar toolbar;

    @Override
    protected void initView() {
        super.initView();
        toolbar = findViewById(R.id.tool_bar);
        toolText = findViewById(R.id.toolbar_text);
        toolText.setText("社保介绍");
        toolbar.setNavigationIcon(R.mipmap.tc);
        // Tapping the navigation icon calls finish(), returning to whichever screen started this
        // one.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_socia;
    }
}
