/*
 * Tests the Chartboost, InMobi tracker and demo bridges under Robolectric against the stub SDKs.
 * Each test builds a LoaderActivity first, then checks what the bridges return and what the stubs
 * log, as read back from Robolectric's captured log.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.util.Log;

import com.ideaworks3d.marmalade.LoaderActivity;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class BridgesTest {
    private final s4eChartboost chartboost = new s4eChartboost();

    @Before
    public void startLoader() {
        // The stub onCreate sets m_Activity, which the stub Game hands to the extensions.
        Robolectric.buildActivity(LoaderActivity.class).setup();
    }

    private static List<String> logged(String tag, int type) {
        // Keeps the messages of one priority, in the order they were logged.
        return ShadowLog.getLogsForTag(tag).stream().filter(item -> item.type == type)
                .map(item -> item.msg).collect(Collectors.toList());
    }

    @Test
    public void chartboostShowTakesTheBackKeyOnce() {
        chartboost.s4eChartboostStart("app", "sig");
        chartboost.s4eChartboostShow(null);
        assertTrue(chartboost.s4eChartboostKeyBackPressed());
        // The stub's onBackPressed clears the interstitial, so only the first press is taken.
        assertFalse(chartboost.s4eChartboostKeyBackPressed());
        chartboost.s4eChartboostShow("Level");
        assertTrue(chartboost.s4eChartboostKeyBackPressed());
        assertFalse(chartboost.s4eChartboostKeyBackPressed());
    }

    @Test
    public void chartboostShowsOnlyWhileResumed() {
        chartboost.s4eChartboostStart("app", "sig");
        chartboost.s4eChartboostSuspend();
        chartboost.s4eChartboostShow("Level");
        // While suspended, and again after destroy, no interstitial is shown, so the back press is
        // not taken.
        assertFalse(chartboost.s4eChartboostKeyBackPressed());
        chartboost.s4eChartboostResume();
        chartboost.s4eChartboostShow("Level");
        assertTrue(chartboost.s4eChartboostKeyBackPressed());
        chartboost.s4eChartboostDestroy();
        chartboost.s4eChartboostShow("Level");
        assertFalse(chartboost.s4eChartboostKeyBackPressed());
    }

    @Test
    public void inMobiReportsTheDownloadGoalOnEveryStart() {
        s4eInMobiAdTracker tracker = new s4eInMobiAdTracker();
        tracker.s4eInMobiAdTrackerStart("app");
        tracker.s4eInMobiAdTrackerStart("app");
        tracker.s4eInMobiAdTrackerReportCustomGoal("level_done");
        // These DEBUG lines appear only if IMCommonUtil's level is DEBUG, since it starts at NONE;
        // each start adds one download goal.
        assertEquals(Arrays.asList("goal download reported for app", "goal download reported for app",
                "goal level_done reported for app"), logged("IMAdTracker", Log.DEBUG));
    }

    @Test
    public void demoBridgePassesCallsOn() {
        s4eAndroidDemo demo = new s4eAndroidDemo();
        demo.s4eAndroidDemoStartDemo();
        assertTrue(demo.s4eAndroidDemoProcessCommandFromNative("buy", "full"));
        // An empty command is refused and not queued.
        assertFalse(demo.s4eAndroidDemoProcessCommandFromNative("", "full"));
        assertTrue(demo.s4eAndroidDemoProcessCommandFromNative("level", "2"));
        demo.s4eAndroidDemoForDemo("trial");
        demo.s4eAndroidDemoProcessCommands();
        // forDemo logs at once, ahead of the queued commands, which processCommands logs in queue
        // order.
        assertEquals(Arrays.asList("demo started", "forDemo trial", "command buy full", "command level 2"),
                logged("ApplicationDemo", Log.INFO));
    }
}
