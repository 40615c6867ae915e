/*
 * Keeps the activity given to init and starts a Mi login with it, so init must come first. The
 * result is only logged under the XMManager tag: the uid on success, the code on failure. The
 * tests read that log.
 */
package com.tallavia.rhlibs;

import android.app.Activity;
import android.util.Log;

import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnLoginProcessListener;

/**
 * Logs in to the Mi account through the Xiaomi game SDK.
 */
public class XMManager {
    private static final String TAG_LOG = "XMManager";
    private static Activity sActivity;

    public static void init(Activity activity) {
        sActivity = activity;
    }

    public static void xmLogin() {
        MiCommplatform.getInstance().miLogin(sActivity, new OnLoginProcessListener() {
            @Override
            public void finishLoginProcess(int code, String uid) {
                if (code == MiCommplatform.LOGIN_SUCCESS) {
                    Log.e(TAG_LOG, "login success: " + uid);
                } else {
                    Log.e(TAG_LOG, "login failed: " + code);
                }
            }
        });
    }
}
