/*
 * Shows a fixed screen whose title sits on the Toolbar itself rather than in the centred toolbar
 * text. It can also pop a small translucent dialog that closes itself after two seconds.
 */
package com.example.admin.sbjszs.home.activity;

import android.app.Dialog;
import android.os.Handler;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.example.admin.sbjszs.BaseActivity;
import com.example.admin.sbjszs.R;

public class DetailsActivity extends BaseActivity {

    private Toolbar toolbar;
    private TextView toolText;


    @Override
    protected void initView() {
        super.initView();
        toolbar = findViewById(R.id.tool_bar);
        toolText = findViewById(R.id.toolbar_text);
        // The centred text view is hidden so that only the title set next on the Toolbar shows.
        toolText.setVisibility(View.GONE);
        toolbar.setTitle("注册说明");

    }

    /**
     * Inflates home_dialog, sizes it to 600 by 400 pixels at 70 percent opacity and centres it.
     * Touching outside does not close it, so only the dismiss posted 2000 ms later does. That
     * Handler binds to the calling thread's looper, so this must run on a thread that has one,
     * such as the UI thread.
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
        new Handler().postDelayed(new Runnable() { // 两秒后关闭弹框
            public void run() {
                dialog.dismiss();

            }
        }, 2000);

    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_details;
    }
}
