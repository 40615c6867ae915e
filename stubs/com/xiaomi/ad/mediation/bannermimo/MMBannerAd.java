// Stand-in for the Xiaomi ad SDK's loaded banner: a placeholder strip in the given container.
package com.xiaomi.ad.mediation.bannermimo;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.xiaomi.ad.mediation.mimonew.MiMoNewSdk;

public class MMBannerAd {
    private final ViewGroup mContainer;
    private LinearLayout mPanel;

    MMBannerAd(ViewGroup container) {
        mContainer = container;
    }

    /**
     * This stub adds a coloured strip with a close button in place of a banner ad from the SDK.
     */
    public void show(final AdBannerActionListener listener) {
        mPanel = MiMoNewSdk.panel(mContainer.getContext(), Color.rgb(20, 140, 70));
        MiMoNewSdk.addButton(mPanel, "关闭", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                destroy();
                listener.onAdDismissed();
            }
        });
        mContainer.addView(mPanel);
        listener.onAdShow();
    }

    public void destroy() {
        if (mPanel != null) {
            mContainer.removeView(mPanel);
            mPanel = null;
        }
    }

    public interface AdBannerActionListener {
        void onAdShow();

        void onAdClicked();

        void onAdDismissed();

        void onAdRenderFail(int code, String message);
    }
}
