// Stand-in for Google Mobile Ads' LoadAdError: every load of the stand-in ends in NO_FILL, sent
// on the main looper as the SDK sends its callbacks.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

public class LoadAdError {
    public static final LoadAdError NO_FILL = new LoadAdError(3, "No fill.", "com.google.android.gms.ads");

    private final int code;
    private final String message;
    private final String domain;

    public LoadAdError(int code, String message, String domain) {
        this.code = code;
        this.message = message;
        this.domain = domain;
    }

    public int getCode() { return code; }

    public String getMessage() { return message; }

    public String getDomain() { return domain; }

    /** Runs a callback on the main looper. */
    public static void post(Runnable callback) {
        new Handler(Looper.getMainLooper()).post(callback);
    }
}
