// Stand-in for the Xiaomi ad SDK's ad request settings.
package com.xiaomi.ad.mediation;

import android.app.Activity;
import android.view.ViewGroup;

public class MMAdConfig {
    public boolean supportDeeplink;
    public int imageWidth;
    public int imageHeight;
    public int viewWidth;
    public int viewHeight;
    public int splashAdTimeOut;
    public int rewardCount;
    public String rewardName;
    public String userId;
    public ViewGroup splashContainer;
    public ViewGroup bannerContainer;

    public void setSplashActivity(Activity activity) {
    }

    public void setSplashContainer(ViewGroup container) {
        splashContainer = container;
    }

    public void setInsertActivity(Activity activity) {
    }

    public void setRewardVideoActivity(Activity activity) {
    }

    public void setBannerContainer(ViewGroup container) {
        bannerContainer = container;
    }

    public void setBannerActivity(Activity activity) {
    }
}
