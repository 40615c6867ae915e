// Stand-in for the Xiaomi ad SDK's splash ad: fills the given container with a placeholder
// that is dismissed when skipped or after its countdown.
package com.xiaomi.ad.mediation.splashad;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.mimonew.MiMoNewSdk;

public class MMAdSplash {
    private static final long SHOW_MILLISECOND = 5000;
    private final Activity mActivity;

    public MMAdSplash(Activity activity, String adId) {
        mActivity = activity;
    }

    /**
     * The SDK fetches a splash ad for the ad ID over the network; this stub discards the ID, shows
     * a coloured panel and never calls onAdClicked.
     */
    public void load(final MMAdConfig config, final SplashAdInteractionListener listener) {
        MiMoNewSdk.answerLater(new Runnable() {
            @Override
            public void run() {
                if (!MiMoNewSdk.fills()) {
                    listener.onError(new MMAdError(MMAdError.LOAD_NO_FILL, "no fill"));
                    return;
                }
                final LinearLayout panel = MiMoNewSdk.panel(mActivity, Color.rgb(30, 110, 200));
                final Runnable dismiss = new Runnable() {
                    @Override
                    public void run() {
                        if (panel.getParent() == null) return;
                        config.splashContainer.removeView(panel);
                        listener.onAdDismissed();
                    }
                };
                MiMoNewSdk.addButton(panel, "关闭", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onAdSkip();
                        dismiss.run();
                    }
                });
                config.splashContainer.addView(panel);
                listener.onAdShow();
                panel.postDelayed(dismiss, SHOW_MILLISECOND);
            }
        });
    }

    public interface SplashAdInteractionListener {
        void onAdDismissed();

        void onAdShow();

        void onAdSkip();

        void onAdClicked();

        void onError(MMAdError error);
    }
}
