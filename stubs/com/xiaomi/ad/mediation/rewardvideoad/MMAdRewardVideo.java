// Stand-in for the Xiaomi ad SDK's reward video loader.
package com.xiaomi.ad.mediation.rewardvideoad;

import android.app.Activity;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.mimonew.MiMoNewSdk;

public class MMAdRewardVideo {
    /**
     * This stub ignores the activity and ad ID, whereas the SDK requests an ad for that ID.
     */
    public MMAdRewardVideo(Activity activity, String adId) {
    }

    public void onCreate() {
    }

    public void load(MMAdConfig config, final RewardVideoAdListener listener) {
        MiMoNewSdk.answerLater(new Runnable() {
            @Override
            public void run() {
                if (MiMoNewSdk.fills()) {
                    listener.onRewardVideoAdLoaded(new MMRewardVideoAd());
                } else {
                    listener.onRewardVideoAdLoadError(new MMAdError(MMAdError.LOAD_NO_FILL, "no fill"));
                }
            }
        });
    }

    public interface RewardVideoAdListener {
        void onRewardVideoAdLoaded(MMRewardVideoAd ad);

        void onRewardVideoAdLoadError(MMAdError error);
    }
}
