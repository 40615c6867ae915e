// Stand-in for the Xiaomi ad SDK's loaded reward video: shows a full-screen placeholder
// whose "play to the end" button stands for watching the video.
package com.xiaomi.ad.mediation.rewardvideoad;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;

import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.mimonew.MiMoNewSdk;

public class MMRewardVideoAd {
    private RewardVideoAdInteractionListener mListener;
    private boolean bIsComplete = false;

    public void setInteractionListener(RewardVideoAdInteractionListener listener) {
        mListener = listener;
    }

    /**
     * This stub plays no video and never calls onAdClicked or onAdError, whereas the SDK plays the
     * ad's video and reports taps and playback errors through them.
     */
    public void showAd(Activity activity) {
        LinearLayout panel = MiMoNewSdk.panel(activity, Color.rgb(120, 40, 160));
        final Dialog dialog = MiMoNewSdk.showFullScreen(activity, panel);
        MiMoNewSdk.addButton(panel, "播放到结束", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bIsComplete) return;
                bIsComplete = true;
                mListener.onAdVideoComplete(MMRewardVideoAd.this);
                mListener.onAdReward(MMRewardVideoAd.this, new MMAdReward());
            }
        });
        MiMoNewSdk.addButton(panel, "关闭", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!bIsComplete) {
                    mListener.onAdVideoSkipped(MMRewardVideoAd.this);
                }
                dialog.dismiss();
                mListener.onAdClosed(MMRewardVideoAd.this);
            }
        });
        mListener.onAdShown(this);
    }

    public void destroy() {
    }

    public interface RewardVideoAdInteractionListener {
        void onAdShown(MMRewardVideoAd ad);

        void onAdClicked(MMRewardVideoAd ad);

        void onAdError(MMRewardVideoAd ad, MMAdError error);

        void onAdVideoComplete(MMRewardVideoAd ad);

        void onAdClosed(MMRewardVideoAd ad);

        void onAdReward(MMRewardVideoAd ad, MMAdReward reward);

        void onAdVideoSkipped(MMRewardVideoAd ad);
    }
}
