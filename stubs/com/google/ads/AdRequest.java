// Stand-in for the standalone AdMob SDK (an ad service): a request that no server answers. A load
// finishes later on the UI thread: an empty ad unit id fails, any other is received.
package com.google.ads;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class AdRequest {
    public enum ErrorCode { INVALID_REQUEST }

    public void addTestDevice(String device) {
        Log.i("AdRequest", "test device " + device);
    }

    void load(String adUnitId, Runnable received, Runnable failed) {
        new Handler(Looper.getMainLooper()).post(adUnitId == null || adUnitId.isEmpty() ? failed : received);
    }
}
