// Stand-in for the Xiaomi ad SDK's error.
package com.xiaomi.ad.mediation;

public class MMAdError {
    public static final int LOAD_NO_FILL = -300;
    public int errorCode;
    public String externalErrorCode;
    public String errorMessage;

    public MMAdError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.externalErrorCode = String.valueOf(errorCode);
        this.errorMessage = errorMessage;
    }
}
