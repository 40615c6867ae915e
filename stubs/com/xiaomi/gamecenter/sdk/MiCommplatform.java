// Stand-in for the Xiaomi game SDK (account login and the exit dialog); the SDK and its account
// service cannot be had here. Login answers later on the main looper, as the service would.
package com.xiaomi.gamecenter.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

public class MiCommplatform {
    public static final int LOGIN_SUCCESS = 0;
    public static final int LOGIN_NOT_AGREED = -18006;
    private static final int EXIT_CONFIRMED = 10001;
    private static final int EXIT_CANCELLED = 10000;
    private static MiCommplatform sInstance;
    private boolean bIsUserAgreed = false;

    public static synchronized MiCommplatform getInstance() {
        if (sInstance == null) {
            sInstance = new MiCommplatform();
        }
        return sInstance;
    }

    public void onUserAgreed(Activity activity) {
        bIsUserAgreed = true;
    }

    /**
     * The SDK signs the player in to a Xiaomi account; this stub skips that and returns an ID made
     * from the current time and kept in shared preferences, so later logins get the same ID.
     */
    public void miLogin(final Activity activity, final OnLoginProcessListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!bIsUserAgreed) {
                    listener.finishLoginProcess(LOGIN_NOT_AGREED, null);
                    return;
                }
                SharedPreferences sp = activity.getSharedPreferences("mi_account", Activity.MODE_PRIVATE);
                String uid = sp.getString("uid", String.valueOf(System.currentTimeMillis()));
                sp.edit().putString("uid", uid).apply();
                listener.finishLoginProcess(LOGIN_SUCCESS, uid);
            }
        });
    }

    public void miAppExit(Activity activity, final OnExitListner listener) {
        new AlertDialog.Builder(activity)
                .setTitle("退出游戏")
                .setMessage("确定要退出游戏吗？")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onExit(EXIT_CONFIRMED);
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onExit(EXIT_CANCELLED);
                    }
                })
                .show();
    }
}
