// Stand-in for the standalone AdMob SDK (an ad service): a request that no server answers. A load
// finishes later on the UI thread: an empty ad unit id fails, any other is received.
package com.google.ads;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.function.Supplier;

public class AdRequest {
    public enum ErrorCode { INVALID_REQUEST }

    public void addTestDevice(String device) {
        Log.i("AdRequest", "test device " + device);
    }

    void load(Ad ad, String adUnitId, Supplier<AdListener> listener, Runnable received) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (adUnitId == null || adUnitId.isEmpty()) {
                listener.get().onFailedToReceiveAd(ad, ErrorCode.INVALID_REQUEST);
                return;
            }
            received.run();
            listener.get().onReceiveAd(ad);
        });
    }
}
