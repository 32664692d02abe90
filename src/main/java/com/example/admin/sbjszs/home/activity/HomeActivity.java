/*
 * Landing screen with two tappable rows, each opening SubActivity with a different "flag" extra:
 * "1" for the zc_gr row and "2" for the zc_gs row. It also clears the centred toolbar text.
 */
package com.example.admin.sbjszs.home.activity;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.admin.sbjszs.BaseActivity;
import com.example.admin.sbjszs.R;

public class HomeActivity extends BaseActivity {
    private LinearLayout zcgrLayout;
    private LinearLayout zcgsLayout;
    private Toolbar toolbar;
    private TextView toolText;
    @Override
    protected void initView() {
        super.initView();
        toolbar = findViewById(R.id.tool_bar);
        toolText = findViewById(R.id.toolbar_text);
        toolText.setText("");
        zcgrLayout = findViewById(R.id.zc_gr);
        zcgsLayout = findViewById(R.id.zc_gs);
    }

    /**
     * Uses the layouts found in initView, so that method must have run first or the
     * setOnClickListener calls hit null fields.
     */
    @Override
    protected void initListener() {
        super.initListener();
        zcgrLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(HomeActivity.this, SubActivity.class);
                // The extra is a String, so a receiver must read it with getStringExtra;
                // getIntExtra would only return its default.
                intent.putExtra("flag", "1");
                startActivity(intent);
            }
        });
        zcgsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(HomeActivity.this, SubActivity.class);
                intent.putExtra("flag", "2");
                startActivity(intent);
            }
        });
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_home;
    }
}
