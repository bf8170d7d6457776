/*
 * Starts the InMobi tracker for the Game activity with debug logging and reports the download goal
 * on each start call.
 */
import com.herocraft.hcsdk.Game;
import com.inmobi.adtracker.androidsdk.IMAdTracker;
import com.inmobi.commons.IMCommonUtil;

class s4eInMobiAdTracker {

    public void s4eInMobiAdTrackerStart(String appId) {
        IMCommonUtil.setLogLevel(IMCommonUtil.LOG_LEVEL.DEBUG);
        IMAdTracker.getInstance().init(Game.getActivity(), appId);
        IMAdTracker.getInstance().reportAppDownloadGoal();
    }

    /**
     * Reports a named goal; the tracker must be started first.
     */
    public void s4eInMobiAdTrackerReportCustomGoal(String goalName) {
        IMAdTracker.getInstance().reportCustomGoal(goalName);
    }
}
