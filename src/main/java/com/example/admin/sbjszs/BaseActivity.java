/*
 * Every activity built on this class runs the same onCreate order: it sets the layout from
 * getLayoutID, calls initView and then initListener, and then makes the status bar translucent.
 * The default hooks do nothing.
 */
package com.example.admin.sbjszs;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.jaeger.library.StatusBarUtil;

public class BaseActivity extends Activity {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutID());
        initView();
        initListener();
        StatusBarUtil.setTranslucentForImageView(this, null);
    }

    protected int getLayoutID() {
        return 0;
    }

    protected void initView() {

    }

    protected void initListener() {

    }
}
