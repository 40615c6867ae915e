/*
 * Shows MiMoNewSdk mediation ads for a Cocos2dx activity as an RHAdHelper: splash, full-screen
 * interstitial, rewarded video and banner. The constructor fixes ids, sizes and cooldown mode and
 * starts SDK init. Success sets bIsInit and sends code 1, and the load and show calls do nothing
 * before that. Loads report readiness through sendMsg codes 9 and 10: the ready flag is cleared
 * when a load starts and set again from SDK callbacks. Code 11 carries the reward result. The last
 * three methods pass readiness and results to RHPlatformHandler on the GL thread.
 */
package com.tallavia.rhlibs;

import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.bannermimo.MMAdBanner;
import com.xiaomi.ad.mediation.bannermimo.MMBannerAd;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMAdFullScreenInterstitial;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMFullScreenInterstitialAd;
import com.xiaomi.ad.mediation.internal.config.IMediationConfigInitListener;
import com.xiaomi.ad.mediation.mimonew.MIMOAdSdkConfig;
import com.xiaomi.ad.mediation.mimonew.MiMoNewSdk;
import com.xiaomi.ad.mediation.rewardvideoad.MMAdReward;
import com.xiaomi.ad.mediation.rewardvideoad.MMAdRewardVideo;
import com.xiaomi.ad.mediation.rewardvideoad.MMRewardVideoAd;
import com.xiaomi.ad.mediation.splashad.MMAdSplash;

import java.util.List;

import org.cocos2dx.lib.Cocos2dxActivity;

public class MiAdHelper extends RHAdHelper {
    private final String TAG_LOG = "MiAdHelper";

    private Cocos2dxActivity mActivity;
    private String mAppName;
    private String mAppId;
    private String mSplashId;
    private String mInterstitialId;
    private String mRewardId;
    private String mBannerId;

    /**
     * Set only by the SDK init callbacks. Until onSuccess sets it, each load method and
     * showInterstitial, showReward and showBanner return at once, and nothing here retries init
     * after onFailed.
     */
    private boolean bIsInit = false;
    private boolean bIsBannerTop;

    private MMAdSplash mAdSplash;
    /**
     * The interstitial, reward and banner loaders are created once and reused for every load,
     * while loadSplash builds a new splash loader on each call.
     */
    private MMAdFullScreenInterstitial mAdInterstitial;
    private MMAdRewardVideo mAdReward;
    private MMAdBanner mAdBanner;

    /**
     * Loaded ads that actually get shown; null means none is ready for that type.
     */
    private MMFullScreenInterstitialAd mInterstitialAd;
    private MMRewardVideoAd mRewardAd;
    private MMBannerAd mBannerAd;
    /**
     * Container added once to the content view and shared by all banner loads, until removeBanner
     * detaches it and clears this field.
     */
    private FrameLayout mBannerAdView;
    private boolean bIsNeedCoolTime = false;
    /**
     * Defaults are landscape. The constructor always overwrites both values from its isLandscape
     * flag, and they size the splash, interstitial and reward requests.
     */
    private int viewWidth = 1920;
    private int viewHeight = 1080;

    /**
     * Cooldown used when bIsNeedCoolTime is set: interstitial and reward share mLastAdTime, while
     * banners use mLastBannerTime. Example: a reward closed at 100000 ms and an interstitial asked
     * for at 120000 ms gives 20000 < 30000, so the interstitial is skipped.
     */
    private final int COOL_TIME_MILLISECOND = 1000 * 30; //增加冷却时间
    private long mLastBannerTime = 0;
    /**
     * Zero until the first close, so the first show always passes the cooldown, because the
     * current time in ms is far above 30000.
     */
    private long mLastAdTime = 0;

    public MiAdHelper(Cocos2dxActivity activity,String appName,String appId,
                      String splashId,
                      String interstitialId,
                      String rewardId,
                      String bannerId,
                      boolean isTopBanner,
                      boolean isLandscape,
                      boolean isNeedCoolTime){
        mActivity = activity;
        mAppName = appName;
        mAppId = appId;
        mSplashId = splashId;
        mInterstitialId = interstitialId;
        mRewardId = rewardId;
        mBannerId = bannerId;
        bIsBannerTop = isTopBanner;

        bIsNeedCoolTime = isNeedCoolTime;
        // Portrait swaps the sizes to 1080 wide by 1920 high.
        if(!isLandscape){
            viewWidth = 1080;
            viewHeight = 1920;
        }
        else{
            viewWidth = 1920;
            viewHeight = 1080;
        }
        // Called last so every field is set before any SDK callback can read it.
        initSDK();
    }

    private void initSDK(){
        // Set up before the SDK starts, ahead of the sendMsg call in onSuccess.
        initHandler();
        MiMoNewSdk.init(mActivity,mAppId,mAppName, new MIMOAdSdkConfig.Builder().setDebug(true).build(),
        new IMediationConfigInitListener() {
            @Override
            public void onSuccess() {
                Log.e(TAG_LOG,"init success");
                bIsInit = true;
                // The only place in this class that sends code 1, and it happens only after init
                // succeeds.
                sendMsg(1,100);
            }

            @Override
            public void onFailed(int code) {
                Log.e(TAG_LOG,"init failed:"+code);
                bIsInit = false;
            }
        });
    }

    /**
     * With a splash id it loads a splash ad into a full-screen overlay container and sends codes 3
     * and 5 once the splash ends. Without one it calls loadInterstitial itself and sends code 5
     * after 1000 ms.
     */
    protected void loadSplash(){
        Log.e(TAG_LOG,"loadSplash");
        if(mActivity == null || !bIsInit) return;
        if(!mSplashId.isEmpty()){
            mAdSplash = new MMAdSplash(mActivity,mSplashId);
            final MMAdConfig adConfig = new MMAdConfig();
            adConfig.supportDeeplink = true;
            adConfig.imageHeight = viewHeight;
            adConfig.imageWidth = viewWidth;
            adConfig.viewWidth = viewWidth;
            adConfig.viewHeight = viewHeight;
            adConfig.splashAdTimeOut = 3000;
            adConfig.setSplashActivity(mActivity);
            //设置容器
            final FrameLayout splashAdContainer = new FrameLayout(mActivity);
            FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            flp.gravity = Gravity.CENTER;
            mActivity.addContentView(splashAdContainer, flp);
            adConfig.setSplashContainer(splashAdContainer);
            mAdSplash.load(adConfig, new MMAdSplash.SplashAdInteractionListener() {

                // Dismiss and error take the same path, so startup goes on whether or not a splash
                // was shown.
                @Override
                public void onAdDismissed() {
                    ((ViewGroup) splashAdContainer.getParent()).removeView(splashAdContainer);

                    sendMsg(3,100);
                    sendMsg(5,100);

                }
                @Override
                public void onAdShow() {
                }
                @Override
                public void onAdSkip() {

                }
                @Override
                public void onAdClicked() {

                }
                @Override
                public void onError(MMAdError mmAdError) {
                    ((ViewGroup) splashAdContainer.getParent()).removeView(splashAdContainer);

                    sendMsg(3,100);
                    sendMsg(5,100);
                }
            });
        }
        else{
            loadInterstitial();
            sendMsg(5,1000);
        }
    }

    /**
     * Reuses one loader, destroys any previously loaded ad, then reports not-ready through code 9
     * as soon as the load starts. The callback later either stores the ad and reports ready with
     * code 9, or reports not-ready and calls reloadInterstitial. Success resets
     * mInterstitialReloadCount to zero.
     */
    protected void loadInterstitial(){
        Log.e(TAG_LOG,"loadInterstitial");
        if(mActivity == null || !bIsInit || mInterstitialId.isEmpty()) return;

        if(mAdInterstitial == null) {
            mAdInterstitial = new MMAdFullScreenInterstitial(mActivity, mInterstitialId);
            mAdInterstitial.onCreate();
        }

        MMAdConfig adConfig = new MMAdConfig();
        adConfig.supportDeeplink = true;
        adConfig.imageHeight = viewHeight;
        adConfig.imageWidth = viewWidth;
        adConfig.viewWidth = viewWidth;
        adConfig.viewHeight = viewHeight;
        adConfig.setInsertActivity(mActivity);
        // Only one loaded interstitial is held, and the old one is destroyed before a replacement
        // loads.
        if(this.mInterstitialAd != null) {
            this.mInterstitialAd.onDestroy();
            this.mInterstitialAd = null;
        }
        mAdInterstitial.load(adConfig, new MMAdFullScreenInterstitial.FullScreenInterstitialAdListener() {
            @Override
            public void onFullScreenInterstitialAdLoaded(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
                mInterstitialAd = mmFullScreenInterstitialAd;
                Log.e(TAG_LOG,"onFullScreenInterstitialAdLoaded");
                mInterstitialReloadCount = 0;
                bIsInterstitialReady = true;
                sendMsg(9,100);
            }

            @Override
            public void onFullScreenInterstitialAdLoadError(MMAdError mmAdError) {
                mInterstitialAd = null;
                Log.e(TAG_LOG,"onFullScreenInterstitialAdLoadError");
                bIsInterstitialReady = false;
                sendMsg(9,100);
                reloadInterstitial();

            }
        });
        bIsInterstitialReady = false;
        sendMsg(9,100);
    }

    /**
     * When nothing is loaded it starts a load and shows nothing this time. Otherwise it attaches a
     * listener and shows the ad. Closing records mLastAdTime for the cooldown and sends code 3
     * after 3000 ms.
     */
    protected void showInterstitial(){
        Log.e(TAG_LOG,"showInterstitial");
        if(mActivity == null || !bIsInit) return;

        if(mInterstitialAd == null){
            loadInterstitial();
            return;
        }
        // Within 30 s of the last closed interstitial or reward, a loaded ad stays in
        // mInterstitialAd instead of being shown.
        if(bIsNeedCoolTime &&  (System.currentTimeMillis() - mLastAdTime) <COOL_TIME_MILLISECOND){
            return;
        }

        mInterstitialAd.setInteractionListener(new MMFullScreenInterstitialAd.FullScreenInterstitialAdInteractionListener() {
            @Override
            public void onAdShown(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
                Log.e(TAG_LOG,"interstitialAd->onAdShown");
            }

            @Override
            public void onAdClicked(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
                Log.e(TAG_LOG,"interstitialAd->onAdClicked");
            }

            @Override
            public void onAdVideoComplete(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
                Log.e(TAG_LOG,"interstitialAd->onAdVideoComplete");
            }

            @Override
            public void onAdClosed(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
                Log.e(TAG_LOG,"interstitialAd->onAdClosed");
                mLastAdTime = System.currentTimeMillis();
                sendMsg(3,3000);
            }

            @Override
            public void onAdVideoSkipped(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
                Log.e(TAG_LOG,"interstitialAd->onAdVideoSkipped");
            }

            @Override
            public void onAdRenderFail(MMFullScreenInterstitialAd mmFullScreenInterstitialAd, int code, String message) {
                Log.e(TAG_LOG,"interstitialAd->onAdRenderFail");
            }
        });
        mInterstitialAd.showAd(mActivity);
    }

    /**
     * Mirrors loadInterstitial for the reward video: one reused loader, the old ad destroyed, the
     * reward result reset to false, and code 10 sent as not-ready right after the load starts. On
     * success the ad is stored and ready is sent with code 10. On error reloadReward is called and
     * the ready flag stays false.
     */
    protected void loadReward(){
        Log.e(TAG_LOG,"loadReward");
        if(mActivity == null || !bIsInit || mRewardId.isEmpty()) return;

        if(mAdReward == null) {
            mAdReward = new MMAdRewardVideo(mActivity, mRewardId);
            mAdReward.onCreate();
        }

        if(this.mRewardAd != null) {
            this.mRewardAd.destroy();
            this.mRewardAd = null;
        }
        bIsRewardSuccess = false;

        final MMAdConfig adConfig = new MMAdConfig();
        adConfig.supportDeeplink = true;
        adConfig.imageHeight = viewHeight;
        adConfig.imageWidth = viewWidth;
        adConfig.viewWidth = viewWidth;
        adConfig.viewHeight = viewHeight;
        adConfig.rewardCount = 1;
        adConfig.rewardName = "提示";
        adConfig.userId = "test1234";
        adConfig.setRewardVideoActivity(mActivity);


        mAdReward.load(adConfig, new MMAdRewardVideo.RewardVideoAdListener() {
            @Override
            public void onRewardVideoAdLoaded(MMRewardVideoAd mmRewardVideoAd) {
                mRewardAd = mmRewardVideoAd;
                mRewardReloadCount = 0;
                bIsRewardReady = true;
                sendMsg(10,100);
                Log.e(TAG_LOG,"rewardAd->onRewardVideoAdLoaded");
            }

            @Override
            public void onRewardVideoAdLoadError(MMAdError mmAdError) {
                mRewardAd = null;
                reloadReward();
                Log.e(TAG_LOG,"rewardAd->onRewardVideoAdLoadError=>" + mmAdError.errorCode +":"+  mmAdError.externalErrorCode +
                            mmAdError.errorMessage);
            }
        });
        bIsRewardReady = false;
        //通知广告还没准备好
        sendMsg(10,100);
    }

    /**
     * If no ad is loaded it starts a load and at once sends code 11 with bIsRewardSuccess false,
     * so the caller gets a failed result instead of waiting. A loaded ad is shown subject to the
     * shared cooldown.
     */
    protected void showReward(){
        Log.e(TAG_LOG,"showReward");
        if(mActivity == null || !bIsInit) return;
        if(mRewardAd == null){
            loadReward();
            bIsRewardSuccess = false;
            sendMsg(11,100); //通知失败
            return;
        }
        if(bIsNeedCoolTime &&  (System.currentTimeMillis() - mLastAdTime) <COOL_TIME_MILLISECOND){
            return;
        }
        mRewardAd.setInteractionListener(new MMRewardVideoAd.RewardVideoAdInteractionListener() {
            @Override
            public void onAdShown(MMRewardVideoAd mmRewardVideoAd) {
                Log.e(TAG_LOG,"rewardAd->onAdShown");
            }

            @Override
            public void onAdClicked(MMRewardVideoAd mmRewardVideoAd) {
                Log.e(TAG_LOG,"rewardAd->onAdClicked");
            }

            @Override
            public void onAdError(MMRewardVideoAd mmRewardVideoAd, MMAdError mmAdError) {
                Log.e(TAG_LOG,"rewardAd->onAdError");
            }

            @Override
            public void onAdVideoComplete(MMRewardVideoAd mmRewardVideoAd) {
                Log.e(TAG_LOG,"rewardAd->onAdVideoComplete");
            }

            // Code 11 carries whatever onAdReward left in bIsRewardSuccess: closing after the
            // reward callback reports success, and closing early reports failure. Code 5 follows
            // after 3000 ms, and mLastAdTime starts the cooldown.
            @Override
            public void onAdClosed(MMRewardVideoAd mmRewardVideoAd) {
                Log.e(TAG_LOG,"rewardAd->onAdClosed");
                mLastAdTime = System.currentTimeMillis();
                sendMsg(11,100); //通知奖励结果
                sendMsg(5,3000);
            }

            @Override
            public void onAdReward(MMRewardVideoAd mmRewardVideoAd, MMAdReward mmAdReward) {
                Log.e(TAG_LOG,"rewardAd->onAdReward");
                // The only place that sets success; loadReward and the no-ad branch of showReward
                // reset it.
                bIsRewardSuccess = true;
            }

            @Override
            public void onAdVideoSkipped(MMRewardVideoAd mmRewardVideoAd) {
                Log.e(TAG_LOG,"rewardAd->onAdVideoSkipped");
            }
        });

        mRewardAd.showAd(mActivity);
    }

    /**
     * Requests a banner only when none is held and the banner cooldown since the last dismissal
     * has passed. The container is created once, at the top or bottom depending on bIsBannerTop.
     * Each request uses a fixed 300 by 45 size whatever the orientation, and a load error is only
     * logged.
     */
    protected void showBanner() {
        Log.e(TAG_LOG, "showBanner");
        if(mActivity == null || !bIsInit || mBannerId.isEmpty()) return;

        if(mBannerAd != null){
            return;
        }
        if(bIsNeedCoolTime && (System.currentTimeMillis() - mLastBannerTime) < COOL_TIME_MILLISECOND){
            return;
        }

        if(mAdBanner == null) {
            mAdBanner = new MMAdBanner(mActivity, mBannerId);
            mAdBanner.onCreate();
        }

        if(mBannerAdView == null){
            mBannerAdView = new FrameLayout(mActivity);
            FrameLayout.LayoutParams adParams = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            if(bIsBannerTop){
                adParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
                adParams.bottomMargin = 0;
            }else {
                adParams.gravity =  Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
                adParams.topMargin = 0;
            }
            mActivity.addContentView( mBannerAdView, adParams );
        }

        MMAdConfig adConfig = new MMAdConfig();
        adConfig.supportDeeplink = true;
        adConfig.viewWidth = 300; //广告view的宽
        adConfig.viewHeight = 45; //广告view的高
        adConfig.setBannerContainer(mBannerAdView);
        adConfig.setBannerActivity(mActivity);
        mAdBanner.load(adConfig, new MMAdBanner.BannerAdListener() {

            @Override
            public void onBannerAdLoadError(MMAdError mmAdError) {
                Log.e(TAG_LOG,"bannerAd->onBannerAdLoadError: errorcode=" + mmAdError.errorCode + ", code="+mmAdError.externalErrorCode);
            }

            @Override
            public void onBannerAdLoaded(List<MMBannerAd> list) {
                // Takes the first ad only. A null or empty list leaves mBannerAd null, so a later
                // showBanner call can request again.
                if(list != null && list.size() > 0){
                    mBannerAd = list.get(0);
                    showBannerView();
                }
                Log.e(TAG_LOG,"bannerAd->onBannerAdLoaded");
            }
        });
    }

    /**
     * Dismissal records mLastBannerTime, which starts the 30 s banner cooldown checked in
     * showBanner.
     */
    private void showBannerView(){
        if(mBannerAd == null || mBannerAdView == null) return;
        mBannerAd.show(new MMBannerAd.AdBannerActionListener() {
            @Override
            public void onAdShow() {
                Log.e(TAG_LOG,"bannerAd->onAdShow");
            }
            @Override
            public void onAdClicked() {
                Log.e(TAG_LOG,"bannerAd->onAdClicked");
            }
            @Override
            public void onAdDismissed() {
                Log.e(TAG_LOG,"bannerAd->onAdDismissed");
                mLastBannerTime = System.currentTimeMillis();
            }
            @Override
            public void onAdRenderFail(int code, String message) {
                Log.e(TAG_LOG,"bannerAd->onAdRenderFail");
            }
        });
    }

    /**
     * Does nothing unless a banner ad is held. Otherwise it detaches and drops the container, so
     * the next showBanner builds a new one. It also destroys the ad, leaving mBannerAd null so a
     * new load is allowed.
     */
    protected void removeBanner() {
        Log.e(TAG_LOG, "removeBanner");
        if(mBannerAd == null) return;
        if(mBannerAdView != null){
            ((ViewGroup) mBannerAdView.getParent()).removeView(mBannerAdView);
            mBannerAdView = null;
        }
        mBannerAd.destroy();
        mBannerAd = null;
        Log.e(TAG_LOG, "removed Banner");
    }

    /**
     * Hands the reward result to RHPlatformHandler on the Cocos2dx GL thread instead of the
     * calling thread; with no activity the result is dropped.
     */
    protected void rewardHandle(final boolean isSuccess){
        if(mActivity != null) {
            mActivity.runOnGLThread(new Runnable() {
                @Override
                public void run() {
                    RHPlatformHandler.rewardAdHandle(isSuccess);
                }
            });
        }
    }

    /**
     * Same GL-thread hand-off, for interstitial readiness.
     */
    protected void interstitialReady(final boolean isReady){
        if(mActivity != null) {
            mActivity.runOnGLThread(new Runnable() {
                @Override
                public void run() {
                    RHPlatformHandler.interstitialAdReady(isReady);
                }
            });
        }
    }

    /**
     * Same GL-thread hand-off, for reward readiness.
     */
    protected void rewardReady(final boolean isReady){
        if(mActivity != null) {
            mActivity.runOnGLThread(new Runnable() {
                @Override
                public void run() {
                    RHPlatformHandler.rewardAdReady(isReady);
                }
            });
        }
    }

    /**
     * Does nothing; the splash is shown inside loadSplash through the SDK's container.
     */
    protected void showSplash(){
    }
}
