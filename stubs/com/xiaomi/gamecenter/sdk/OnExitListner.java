// Stand-in for the Xiaomi game SDK's exit listener (the SDK cannot be had here).
package com.xiaomi.gamecenter.sdk;

public interface OnExitListner {
    void onExit(int code);
}
