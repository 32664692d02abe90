/*
 * Runs once per process before any activity starts: it initializes Umeng for a phone device and
 * then xUtils through x.Ext.init.
 */
package com.example.admin.sbjszs;

import android.app.Application;

import com.umeng.commonsdk.UMConfigure;

import org.xutils.x;

public class MyApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        //友盟统计
        UMConfigure.init(this, UMConfigure.DEVICE_TYPE_PHONE, null);
        x.Ext.init(this);
    }
}
