// Stand-in for the Xiaomi ad SDK (the SDK and its ad network cannot be had here). Init and
// loads answer later on the main looper, as the network would; a shown ad is a plain placeholder.
package com.xiaomi.ad.mediation.mimonew;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xiaomi.ad.mediation.internal.config.IMediationConfigInitListener;

public class MiMoNewSdk {
    private static final long ANSWER_DELAY_MILLISECOND = 500;
    /** Only a test sets these: the next init fails, and the next this many loads fail. */
    public static boolean sFailInit = false;
    public static int sFailLoads = 0;

    public static void init(Context context, String appId, String appName, MIMOAdSdkConfig config,
                            final IMediationConfigInitListener listener) {
        answerLater(new Runnable() {
            @Override
            public void run() {
                if (sFailInit) {
                    listener.onFailed(-1);
                } else {
                    listener.onSuccess();
                }
            }
        });
    }

    public static void answerLater(Runnable answer) {
        new Handler(Looper.getMainLooper()).postDelayed(answer, ANSWER_DELAY_MILLISECOND);
    }

    /** Whether a load fills; false while a test has asked for failures. */
    public static boolean fills() {
        if (sFailLoads > 0) {
            sFailLoads--;
            return false;
        }
        return true;
    }

    /** A placeholder ad: a coloured panel with the word 广告. */
    public static LinearLayout panel(Context context, int colour) {
        LinearLayout panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setGravity(Gravity.CENTER);
        panel.setBackgroundColor(colour);
        TextView word = new TextView(context);
        word.setText("广告");
        word.setTextColor(Color.WHITE);
        word.setTextSize(32);
        panel.addView(word);
        return panel;
    }

    public static void addButton(LinearLayout panel, String text, View.OnClickListener listener) {
        Button button = new Button(panel.getContext());
        button.setText(text);
        button.setOnClickListener(listener);
        panel.addView(button);
    }

    public static Dialog showFullScreen(Activity activity, View panel) {
        Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.setCancelable(false);
        dialog.setContentView(panel);
        dialog.show();
        return dialog;
    }
}
