// Stand-in for the Xiaomi ad SDK's banner loader.
package com.xiaomi.ad.mediation.bannermimo;

import android.app.Activity;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.mimonew.MiMoNewSdk;

import java.util.Collections;
import java.util.List;

public class MMAdBanner {
    public MMAdBanner(Activity activity, String adId) {
    }

    public void onCreate() {
    }

    /**
     * Unlike the SDK, which requests an ad for the given id, this stub sends no request.
     */
    public void load(final MMAdConfig config, final BannerAdListener listener) {
        MiMoNewSdk.answerLater(new Runnable() {
            @Override
            public void run() {
                if (MiMoNewSdk.fills()) {
                    listener.onBannerAdLoaded(Collections.singletonList(new MMBannerAd(config.bannerContainer)));
                } else {
                    listener.onBannerAdLoadError(new MMAdError(MMAdError.LOAD_NO_FILL, "no fill"));
                }
            }
        });
    }

    public interface BannerAdListener {
        void onBannerAdLoadError(MMAdError error);

        void onBannerAdLoaded(List<MMBannerAd> ads);
    }
}
