/*
 * Wraps the shared Chartboost instance bound to the Game activity. s4eChartboostStart must run
 * first, because it sets cb and context, which every other method uses; it starts the session and
 * then runs the resume step.
 */
import android.app.Activity;

import com.chartboost.sdk.Chartboost;
import com.herocraft.hcsdk.Game;

class s4eChartboost {

    private Chartboost cb;
    private Activity context;

    public void s4eChartboostStart(String appId, String appSignature) {
        context = Game.getActivity();
        cb = Chartboost.sharedChartboost();

        cb.onCreate(context, appId, appSignature, null);
        cb.startSession();

        s4eChartboostResume();
    }

    /**
     * A null location shows the default interstitial; otherwise the named location is used.
     */
    public void s4eChartboostShow(String location) {
        if (location == null) {
            cb.showInterstitial();
        } else {
            cb.showInterstitial(location);
        }
    }

    public void s4eChartboostResume() {
        cb.onStart(context);
    }

    public void s4eChartboostSuspend() {
        cb.onStop(context);
    }

    public void s4eChartboostDestroy() {
        cb.onDestroy(context);
    }

    /**
     * Returns the SDK's answer to whether it consumed the back press.
     */
    public boolean s4eChartboostKeyBackPressed() {
        return cb.onBackPressed();
    }
}
