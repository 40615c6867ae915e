/*
 * Pre-initialises UMConfigure at process start, using the app key and the channel it shares with
 * AppActivity, whose full init waits for consent.
 */
package com.tallavia.nummerge.mi;

import android.app.Application;

import com.umeng.commonsdk.UMConfigure;

public class AppApplication extends Application {
    private static final String UMENG_APPKEY = "YOUR_UMENG_APPKEY";

    @Override
    public void onCreate() {
        super.onCreate();
        UMConfigure.preInit(this,UMENG_APPKEY,AppActivity.UM_CHANNEL);
    }
}
