package com.tallavia.rhlibs;

import android.app.Activity;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

/**
 * The static entries that the game's scripts call through the engine's reflection bridge, and the
 * answers that go back to them.
 */
public class RHPlatformHandler {
    private static IRHAppHanlder sAppHandler;
    private static RHAdHelper sAdHelper;

    /**
     * Until this runs, every menu entry below throws NullPointerException, because sAppHandler is
     * null.
     */
    public static void init(Activity activity, IRHAppHanlder appHandler) {
        sAppHandler = appHandler;
    }

    /**
     * A later call replaces the helper, and ad messages go to the new one.
     */
    public static void initAds(RHAdHelper adHelper) {
        sAdHelper = adHelper;
    }

    // Ads: sent as messages, so the work runs on the main thread. Before initAds they are dropped.
    private static void sendAdMsg(int what) {
        if (sAdHelper != null) {
            sAdHelper.sendMsg(what, 0);
        }
    }

    public static void showInterstitial() {
        // The codes 4, 6, 7 and 8 must match the cases in RHAdHelper's handler.
        sendAdMsg(4);
    }

    public static void showReward() {
        sendAdMsg(6);
    }

    public static void showBanner() {
        sendAdMsg(7);
    }

    public static void removeBanner() {
        sendAdMsg(8);
    }

    // Called on the GL thread: the value goes to the scripts.
    public static void rewardAdHandle(boolean isSuccess) {
        // A boolean prints as true or false, so the script reads, for example,
        // RHPlatformHandler.rewardAdHandle(true).
        Cocos2dxJavascriptJavaBridge.evalString("RHPlatformHandler.rewardAdHandle(" + isSuccess + ")");
    }

    public static void interstitialAdReady(boolean isReady) {
        Cocos2dxJavascriptJavaBridge.evalString("RHPlatformHandler.interstitialAdReady(" + isReady + ")");
    }

    public static void rewardAdReady(boolean isReady) {
        Cocos2dxJavascriptJavaBridge.evalString("RHPlatformHandler.rewardAdReady(" + isReady + ")");
    }

    // The game's menu: each call goes to the app's handler.
    public static void showAbout() {
        sAppHandler.showAbout();
    }

    public static void showMoreGame() {
        sAppHandler.showMoreGame();
    }

    public static void showExitView() {
        sAppHandler.showExitView();
    }

    public static boolean isShowRateGameBtn() {
        return sAppHandler.isShowRateGameBtn();
    }

    public static boolean isShowAboutBtn() {
        return sAppHandler.isShowAboutBtn();
    }

    public static boolean isShowMoreGameBtn() {
        return sAppHandler.isShowMoreGameBtn();
    }

    public static boolean isShowSplashScene() {
        return sAppHandler.isShowSplashScene();
    }

    public static String getGameAgeStr() {
        return sAppHandler.getGameAgeStr();
    }

    public static String getRegistrationNum() {
        return sAppHandler.getRegistrationNum();
    }

    public static String getGameTitleStr() {
        return sAppHandler.getGameTitleStr();
    }

    /**
     * The index goes through unchanged, null included.
     */
    public static boolean isGameEnable(String gameIndex) {
        return sAppHandler.isGameEnable(gameIndex);
    }
}
