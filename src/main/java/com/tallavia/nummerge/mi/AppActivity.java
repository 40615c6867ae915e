/*
 * Starts the game activity and drives its startup as a chain of handler messages. After the window
 * is set up it registers itself with RHPlatformHandler and XMManager. A delayed MSG_CHECK_LOGIN
 * then shows the privacy dialog when needed. Consent runs agreedPrivacyHandler, which notifies
 * MiCommplatform, logs in, initialises UMConfigure and posts TYPE_INIT_ADS to build the
 * MiAdHelper. The IRHAppHanlder overrides give the platform layer fixed flags and strings, and
 * they run dialogs on the UI thread.
 */
package com.tallavia.nummerge.mi;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Process;
import android.view.WindowManager;

import com.umeng.commonsdk.UMConfigure;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnExitListner;
import com.tallavia.rhlibs.IRHAppHanlder;
import com.tallavia.rhlibs.MiAdHelper;
import com.tallavia.rhlibs.RHPlatformHandler;
import com.tallavia.rhlibs.RHPrivacyManager;
import com.tallavia.rhlibs.XMManager;

import org.cocos2dx.lib.Cocos2dxActivity;

public class AppActivity extends Cocos2dxActivity implements IRHAppHanlder{

    //自定义配置参数
    private final boolean IS_BOARD_GAME = false;

    private final String AD_APP_NAME= "数字大合成";
    private final String AD_APP_ID = "YOUR_MI_APP_ID"; //广告应用ID
    /**
     * Left empty, so MiAdHelper.loadSplash skips the splash ad and goes straight to loading an
     * interstitial.
     */
    private final String AD_SPLASH_ID = ""; //开屏广告
    private final String AD_INTERSTITIAL_ID = "YOUR_INTERSTITIAL_AD_ID"; //插屏广告
    private final String AD_REWARD_ID = "YOUR_REWARD_AD_ID"; //视频广告
    /**
     * With an empty id MiAdHelper.showBanner returns at once, so no banner is ever requested.
     */
    private final String AD_BANNER_ID = ""; //横幅广告， 可不填
    private final int MSG_CHECK_LOGIN = 1; //检查登录
    private final int TYPE_INIT_ADS = 2; //初始化广告
    public static final String UM_CHANNEL = "xiaomi";


    /**
     * Created in onCreate and reused by agreedPrivacyHandler. It stays null when onCreate returns
     * early because the activity is not the task root, and then none of the startup chain runs.
     */
    private static Handler mHandler;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.setEnableVirtualButton(false);
        super.onCreate(savedInstanceState);
        if (!isTaskRoot()) {    //判断该Activity是不是任务空间的源Activity,“非”也就是说是被系统重新创建
            return;
        }
        // The cutout mode field exists only from API 28, and short-edges mode lets the game draw
        // into the notch area.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            getWindow().setAttributes(lp);
        }
        //保持屏幕常亮
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        //初始化平台
        RHPlatformHandler.init(this, this);

        XMManager.init(this);

        //延时检查登录
        mHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    case MSG_CHECK_LOGIN: {
                        showPrivacyDialog();
                        break;
                    }
                    case TYPE_INIT_ADS: {
                        initAds();
                        break;
                    }
                }
                return true;
            }
        });
        Message msg = mHandler.obtainMessage();
        msg.what = MSG_CHECK_LOGIN;
        // The 100 ms delay lets onCreate finish before the privacy dialog is built.
        mHandler.sendMessageDelayed(msg, 100);
    }

    /**
     * Both branches end in agreedPrivacyHandler. When a dialog is shown, the rest of startup waits
     * for its agreedPrivacy callback.
     */
    private void showPrivacyDialog(){
        final RHPrivacyManager privacyManager = RHPrivacyManager.getInstance(this);
        if(privacyManager.isNeedShowPrivacy()){
            privacyManager.showCommonPrivacyDialog(this, new RHPrivacyManager.IPrivacyListener() {
                @Override
                public void agreedPrivacy() {
                    agreedPrivacyHandler();
                }
            });
        }
        else{
            agreedPrivacyHandler();
        }
    }
    /**
     * Runs the steps that need user consent, then posts TYPE_INIT_ADS 100 ms later, so ads are set
     * up only after consent and login have started.
     */
    public void agreedPrivacyHandler(){
        MiCommplatform.getInstance().onUserAgreed(this);
        XMManager.xmLogin();

        UMConfigure.init(this,"YOUR_UMENG_APPKEY",UM_CHANNEL,UMConfigure.DEVICE_TYPE_PHONE,"");


        Message msg = mHandler.obtainMessage();
        msg.what = TYPE_INIT_ADS;
        mHandler.sendMessageDelayed(msg, 100);
    }

    private void initAds(){
        // By position the three flags are isTopBanner false (banner at the bottom), isLandscape
        // from IS_BOARD_GAME, and isNeedCoolTime true (30 s between ads).
        RHPlatformHandler.initAds(new MiAdHelper(this,AD_APP_NAME,AD_APP_ID,AD_SPLASH_ID,AD_INTERSTITIAL_ID,AD_REWARD_ID,AD_BANNER_ID,
                false,IS_BOARD_GAME,true));
    }
    @Override
    public void showAbout() {
        // Posted to the UI thread so the about panel is built there, whichever thread calls this.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                RHPrivacyManager.getInstance(AppActivity.this).showAboutPanel(AppActivity.this, "", "");
            }
        });
    }

    @Override
    public void showMoreGame() {
    }
    @Override
    public void showExitView(){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                MiCommplatform.getInstance().miAppExit(AppActivity.this, new OnExitListner() {
                    @Override
                    public void onExit(int code) {
                        //确认退出
                        if (code == 10001) {
                            // Only exit code 10001 ends the app, by killing the whole process. Any
                            // other code returns and leaves the game running.
                            Process.killProcess(Process.myPid());
                        }
                    }
                });
            }
        });
    }

    /**
     * These flags are fixed: rate, about and splash are on and more-games is off, which matches
     * the empty showMoreGame.
     */
    @Override
    public boolean isShowRateGameBtn() {
        return true;
    }
    @Override
    public boolean isShowAboutBtn() {
        return true;
    }
    @Override
    public boolean isShowMoreGameBtn() {
        return false;
    }
    @Override
    public boolean isShowSplashScene() {
        return true;
    }

    @Override
    public String getGameAgeStr() {
        return "8+";
    }
    @Override
    public String getRegistrationNum() {
        return "";
    }
    @Override
    public String getGameTitleStr(){
        return "";
    }

    @Override
    public boolean isGameEnable(String gameIndex){
        return false;
    }
}
