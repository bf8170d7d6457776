// Stand-in for the standalone AdMob SDK (an ad service): an interstitial that is only logged.
package com.google.ads;

import android.app.Activity;
import android.util.Log;

public class InterstitialAd implements Ad {
    private final String adUnitId;
    private AdListener listener;
    private boolean ready;

    public InterstitialAd(Activity activity, String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void loadAd(AdRequest request) {
        request.load(this, adUnitId, () -> listener, () -> ready = true);
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean isReady() {
        return ready;
    }

    /** Presents a received ad and uses it up. */
    public void show() {
        if (!ready) {
            return;
        }
        ready = false;
        Log.i("InterstitialAd", "shown " + adUnitId);
        listener.onPresentScreen(this);
    }
}
