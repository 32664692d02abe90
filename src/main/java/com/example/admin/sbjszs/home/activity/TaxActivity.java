/*
 * Simple pay calculator that takes a base wage and a rate and, when the button is tapped, shows
 * the wage minus wage times rate. Empty or non-numeric input gets a toast instead.
 */
package com.example.admin.sbjszs.home.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.example.admin.sbjszs.BaseActivity;
import com.example.admin.sbjszs.R;

public class TaxActivity extends BaseActivity {

    private EditText et_jbgz;
    private EditText sl;
    private TextView dsgz;
    private TextView btn_send;
    private Toolbar toolbar;
    private TextView toolText;

    @Override
    protected void initView() {
        super.initView();
        toolbar = findViewById(R.id.tool_bar);
        toolText = findViewById(R.id.toolbar_text);
        toolText.setVisibility(View.GONE);
        // The title goes on the Toolbar itself because the centred text view was just hidden.
        toolbar.setTitle("交税计算器");
        et_jbgz = findViewById(R.id.jbgz);
        sl = findViewById(R.id.sl);
        dsgz = findViewById(R.id.dsgz);
        btn_send = findViewById(R.id.btn_send);
    }

    @Override
    protected void initListener() {
        super.initListener();
        btn_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String wage = et_jbgz.getText() + "";
                String rate = sl.getText() + "";
                // When both fields are empty the wage message wins, because wage is tested first
                // in the else branches.
                if (!wage.equals("") && !rate.equals("")) {
                    double sum;
                    try {
                        double jbgz = Double.parseDouble(wage);
                        double suilv = Double.parseDouble(rate);
                        // The rate is used as a fraction: wage 5000 and rate 0.1 give 5000 - 500 =
                        // 4500.0, which concatenating with "" shows as "4500.0".
                        sum = jbgz - jbgz * suilv;
                        dsgz.setText(sum + "");
                    } catch (NumberFormatException e) {
                        Toast.makeText(TaxActivity.this, "请输入正确的数字~", Toast.LENGTH_SHORT).show();
                    }
                } else if (wage.equals("")) {
                    Toast.makeText(TaxActivity.this, "请输入基本工资~", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(TaxActivity.this, "请输入税率~", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_tax;
    }
}
