// Stand-in for the InMobi ad tracker (an ad service): goals are logged, not sent.
package com.inmobi.adtracker.androidsdk;

import android.content.Context;
import android.util.Log;

import com.inmobi.commons.IMCommonUtil;

public class IMAdTracker {
    private static final String TAG = "IMAdTracker";
    private static IMAdTracker instance;
    private String appId;

    public static synchronized IMAdTracker getInstance() {
        if (instance == null) {
            instance = new IMAdTracker();
        }
        return instance;
    }

    public void init(Context context, String appId) {
        this.appId = appId;
    }

    public void reportAppDownloadGoal() {
        reportCustomGoal("download");
    }

    /** Refused before init or without a name. */
    public void reportCustomGoal(String goalName) {
        if (appId == null || goalName == null || goalName.isEmpty()) {
            Log.w(TAG, "goal refused: " + (appId == null ? "not inited" : "no goal name"));
            return;
        }
        IMCommonUtil.log(TAG, "goal " + goalName + " reported for " + appId);
    }
}
