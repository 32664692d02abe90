/*
 * Stand-in for Umeng's common SDK (not served by any registry). It starts no analytics service; the
 * settings that MobclickAgent also has are handed on to it.
 */
package com.umeng.commonsdk;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

public class UMConfigure {

    public static final int DEVICE_TYPE_PHONE = 1;

    public static void init(Context context, int deviceType, String pushSecret) {
    }

    public static void setLogEnabled(boolean enabled) {
        MobclickAgent.setDebugMode(enabled);
    }

    public static void setEncryptEnabled(boolean enabled) {
        MobclickAgent.enableEncrypt(enabled);
    }
}
