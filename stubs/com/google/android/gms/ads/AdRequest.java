// Stand-in for the Google Mobile Ads library (an ad service, not rebuilt): it serves no ads.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

/** An ad request. Loading one always fails with ERROR_CODE_NO_FILL, reported on the main thread. */
public class AdRequest {
    public static final String DEVICE_ID_EMULATOR = "emulator";
    public static final int ERROR_CODE_NO_FILL = 3;

    private AdRequest() {
    }

    static void reportNoAd(final AdListener listener) {
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                listener.onAdFailedToLoad(ERROR_CODE_NO_FILL);
            }
        });
    }

    public static class Builder {
        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
