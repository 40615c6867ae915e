/*
 * Runs the ad steps of a subclass on the main thread. Callers post a numbered message through
 * sendMsg, and the handler built in initHandler turns each number into one abstract step. The
 * ready and reward flags are read when messages 9, 10 and 11 run, so each step passes on the value
 * current at that moment, not the value when the message was posted. A failed interstitial or
 * reward load is tried again through reloadInterstitial or reloadReward, five seconds later, while
 * the counter is below the bound. initHandler must run before any sendMsg.
 */
package com.tallavia.rhlibs;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Runs the ad work of a subclass on the main thread, one message a step. A failed load is tried
 * again a bounded number of times.
 */
public abstract class RHAdHelper {
    /**
     * Retries allowed per ad type. The counter starts at 0, so retries are sent at counts 0, 1 and
     * 2: one first load plus three retries gives four loads, which is what the retry test counts.
     */
    private final int MAX_RELOAD_COUNT = 3;
    private final int RELOAD_DELAY_MILLISECOND = 5000;

    protected int mInterstitialReloadCount = 0;
    protected int mRewardReloadCount = 0;
    /**
     * Set by the subclass. They are read only when message 9, 10 or 11 is handled, not when it is
     * posted.
     */
    protected boolean bIsInterstitialReady = false;
    protected boolean bIsRewardReady = false;
    protected boolean bIsRewardSuccess = false;

    private Handler mHandler;

    protected void initHandler() {
        // Because the handler uses the main looper, every step runs on the UI thread, whatever
        // thread posted the message.
        mHandler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // A number with no case, such as 2, is still consumed, since true is returned, and
                // it does nothing.
                switch (msg.what) {
                    case 1: loadSplash(); break;
                    case 3: loadInterstitial(); break;
                    case 4: showInterstitial(); break;
                    case 5: loadReward(); break;
                    case 6: showReward(); break;
                    case 7: showBanner(); break;
                    case 8: removeBanner(); break;
                    case 9: interstitialReady(bIsInterstitialReady); break;
                    case 10: rewardReady(bIsRewardReady); break;
                    case 11: rewardHandle(bIsRewardSuccess); break;
                }
                return true;
            }
        });
    }

    /**
     * mHandler is null until initHandler runs, so a call before that throws. A delay of 0 still
     * posts the message, so the step runs on a later turn of the loop and never inline.
     */
    protected void sendMsg(int what, long delayMillis) {
        mHandler.sendEmptyMessageDelayed(what, delayMillis);
    }

    protected void reloadInterstitial() {
        // The counter only goes up here, so once it reaches 3 every later failure is dropped,
        // unless a subclass lowers the count.
        if (mInterstitialReloadCount < MAX_RELOAD_COUNT) {
            mInterstitialReloadCount++;
            sendMsg(3, RELOAD_DELAY_MILLISECOND);
        }
    }

    protected void reloadReward() {
        if (mRewardReloadCount < MAX_RELOAD_COUNT) {
            mRewardReloadCount++;
            sendMsg(5, RELOAD_DELAY_MILLISECOND);
        }
    }

    protected abstract void loadSplash();

    protected abstract void loadInterstitial();

    protected abstract void showInterstitial();

    protected abstract void loadReward();

    protected abstract void showReward();

    protected abstract void showBanner();

    protected abstract void removeBanner();

    protected abstract void interstitialReady(boolean isReady);

    protected abstract void rewardReady(boolean isReady);

    protected abstract void rewardHandle(boolean isSuccess);
}
