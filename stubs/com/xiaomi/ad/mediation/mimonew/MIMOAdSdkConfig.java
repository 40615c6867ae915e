// Stand-in for the Xiaomi ad mediation SDK's init settings (the SDK cannot be had here).
package com.xiaomi.ad.mediation.mimonew;

public class MIMOAdSdkConfig {
    public static class Builder {
        public Builder setDebug(boolean debug) {
            return this;
        }

        public MIMOAdSdkConfig build() {
            return new MIMOAdSdkConfig();
        }
    }
}
