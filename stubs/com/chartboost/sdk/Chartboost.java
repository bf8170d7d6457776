// Stand-in for the Chartboost SDK (an ad service): plain interstitials that are only logged.
package com.chartboost.sdk;

import android.app.Activity;
import android.util.Log;

public class Chartboost {
    private static final String TAG = "Chartboost";
    private static Chartboost shared;
    private String appId;
    private String appSignature;
    private boolean session;
    private boolean started;
    /** Location of the interstitial on screen, or null. */
    private String showing;

    public static synchronized Chartboost sharedChartboost() {
        if (shared == null) {
            shared = new Chartboost();
        }
        return shared;
    }

    public void onCreate(Activity activity, String appId, String appSignature, Object delegate) {
        this.appId = appId;
        this.appSignature = appSignature;
    }

    /** Needs a non-empty app id and signature. */
    public void startSession() {
        session = appId != null && !appId.isEmpty() && appSignature != null && !appSignature.isEmpty();
        Log.i(TAG, session ? "session started for " + appId : "no session: app id and signature needed");
    }

    public void onStart(Activity activity) {
        started = true;
    }

    public void onStop(Activity activity) {
        started = false;
    }

    public void showInterstitial() {
        showInterstitial("Default");
    }

    /** Shows only while a session runs and the activity is started. */
    public void showInterstitial(String location) {
        if (session && started) {
            showing = location;
            Log.i(TAG, "interstitial shown at " + location);
        } else {
            Log.w(TAG, "no interstitial at " + location + ": no session or activity stopped");
        }
    }

    /** Closes a showing interstitial and takes the press. */
    public boolean onBackPressed() {
        boolean closed = showing != null;
        showing = null;
        return closed;
    }

    public void onDestroy(Activity activity) {
        showing = null;
        session = false;
    }
}
