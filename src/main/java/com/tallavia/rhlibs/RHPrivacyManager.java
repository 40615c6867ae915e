/*
 * Keeps the first-launch consent flag in a private preference file and shows the two dialogs that
 * use it. isNeedShowPrivacy reads the flag. showCommonPrivacyDialog sets it only on agreement and
 * then calls the listener. showAboutPanel builds its message from the package's version name. Each
 * getInstance call makes a new object over the same preference file, so all instances see the same
 * flag.
 */
package com.tallavia.rhlibs;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

/**
 * The privacy consent asked on first launch, and the about panel. Consent is remembered in
 * SharedPreferences.
 */
public class RHPrivacyManager {
    private static final String PREFS_NAME = "rh_privacy";
    private static final String KEY_AGREED = "agreed";

    public interface IPrivacyListener {
        void agreedPrivacy();
    }

    private final SharedPreferences mPrefs;

    private RHPrivacyManager(Context context) {
        mPrefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * This is not a singleton: each call builds a new manager. The state lives in the preferences,
     * so two managers never disagree.
     */
    public static RHPrivacyManager getInstance(Context context) {
        return new RHPrivacyManager(context);
    }

    public boolean isNeedShowPrivacy() {
        // A missing key reads as false, so a fresh install asks for consent, and it keeps asking
        // until agreement is stored.
        return !mPrefs.getBoolean(KEY_AGREED, false);
    }

    // The dialog can't be cancelled: nothing goes on until the user agrees. Disagreeing closes the
    // game and records nothing.
    public void showCommonPrivacyDialog(final Activity activity, final IPrivacyListener listener) {
        new AlertDialog.Builder(activity)
                .setTitle("用户协议与隐私政策")
                .setMessage("欢迎来到" + getAppLabel(activity) + "！\n在您开始游戏前，请仔细阅读《用户协议》与《隐私政策》。"
                        + "游戏使用小米账号登录、小米广告与友盟统计服务，它们会收集必要的设备信息。"
                        + "点击“同意”即表示您已阅读并同意上述协议。")
                .setCancelable(false)
                .setPositiveButton("同意", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The flag is stored before the listener runs, so anything the listener
                        // starts already sees consent as given. apply writes to disk later, but it
                        // updates the in-memory value at once.
                        mPrefs.edit().putBoolean(KEY_AGREED, true).apply();
                        listener.agreedPrivacy();
                    }
                })
                .setNegativeButton("不同意", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        activity.finish();
                    }
                })
                .show();
    }

    public void showAboutPanel(Activity activity, String text1, String text2) {
        String message = "版本：" + getVersionName(activity);
        // Neither text may be null. An empty text adds no line: version 1.0.0 with both texts
        // empty gives just 版本：1.0.0, as the about test checks.
        if (!text1.isEmpty()) message += "\n" + text1;
        if (!text2.isEmpty()) message += "\n" + text2;
        new AlertDialog.Builder(activity)
                .setTitle(getAppLabel(activity))
                .setMessage(message)
                .setPositiveButton("确定", null)
                .show();
    }

    private static CharSequence getAppLabel(Context context) {
        return context.getApplicationInfo().loadLabel(context.getPackageManager());
    }

    private static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // If the package is not found, the panel shows only the version prefix with nothing
            // after it.
            return "";
        }
    }
}
