// Stand-in for the Xiaomi ad SDK's loaded interstitial: shows a full-screen placeholder.
package com.xiaomi.ad.mediation.fullscreeninterstitial;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;

import com.xiaomi.ad.mediation.mimonew.MiMoNewSdk;

public class MMFullScreenInterstitialAd {
    private FullScreenInterstitialAdInteractionListener mListener;

    public void setInteractionListener(FullScreenInterstitialAdInteractionListener listener) {
        mListener = listener;
    }

    /**
     * This stub shows a plain coloured dialog with a close button instead of the ad that the SDK
     * renders, and only the shown and closed callbacks ever fire.
     */
    public void showAd(Activity activity) {
        LinearLayout panel = MiMoNewSdk.panel(activity, Color.rgb(230, 120, 20));
        final Dialog dialog = MiMoNewSdk.showFullScreen(activity, panel);
        MiMoNewSdk.addButton(panel, "关闭", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                mListener.onAdClosed(MMFullScreenInterstitialAd.this);
            }
        });
        mListener.onAdShown(this);
    }

    public void onDestroy() {
    }

    public interface FullScreenInterstitialAdInteractionListener {
        void onAdShown(MMFullScreenInterstitialAd ad);

        void onAdClicked(MMFullScreenInterstitialAd ad);

        void onAdVideoComplete(MMFullScreenInterstitialAd ad);

        void onAdClosed(MMFullScreenInterstitialAd ad);

        void onAdVideoSkipped(MMFullScreenInterstitialAd ad);

        void onAdRenderFail(MMFullScreenInterstitialAd ad, int code, String message);
    }
}
