/*
 * Prints each bridge call's result, with the stub SDKs' logs interleaved on standard output. It
 * asserts nothing, so it shows the flow rather than checking it.
 */
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.ideaworks3d.marmalade.LoaderActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** Plays the game's native side: starts the loader and calls each extension as the game does. */
@RunWith(RobolectricTestRunner.class)
public class HostExample {
    private static void frames(int ms) {
        // Runs the main-looper tasks due within ms of simulated time, standing in for frames
        // passing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void run() {
        // Set before the activity is built so that its logs appear too.
        ShadowLog.stream = System.out;
        Robolectric.buildActivity(LoaderActivity.class).setup();

        AdmobAds ads = new AdmobAds();
        System.out.println("InitAds banner: " + ads.InitAds("banner-unit", 0, 0, 0, 0, 0, false));
        // Lets the stub's posted banner load run.
        frames(100);
        System.out.println("ShowAds: " + ads.ShowAds());
        // A second of looper time lets showing finish; AdmobAdsTest expects the position to be
        // known only after that.
        frames(1000);
        System.out.println("banner at " + ads.GetXAds() + "," + ads.GetYAds()
                + " size " + ads.GetWidthAds() + "x" + ads.GetHeightAds());
        System.out.println("InitAds interstitial: " + ads.InitAds("interstitial-unit", 0, 0, 0, 0, 0, true));
        frames(100);
        // Read after the posted interstitial load has run; a second read would give -1.
        System.out.println("getInterstitialAdErr: " + ads.getInterstitialAdErr());

        s4eChartboost chartboost = new s4eChartboost();
        chartboost.s4eChartboostStart("app", "signature");
        chartboost.s4eChartboostShow(null);
        // Expected true, as in BridgesTest.
        System.out.println("s4eChartboostKeyBackPressed: " + chartboost.s4eChartboostKeyBackPressed());

        s4eInMobiAdTracker tracker = new s4eInMobiAdTracker();
        tracker.s4eInMobiAdTrackerStart("app");
        tracker.s4eInMobiAdTrackerReportCustomGoal("level_done");

        s4eAndroidDemo demo = new s4eAndroidDemo();
        demo.s4eAndroidDemoStartDemo();
        System.out.println("s4eAndroidDemoProcessCommandFromNative: "
                + demo.s4eAndroidDemoProcessCommandFromNative("buy", "full"));
        demo.s4eAndroidDemoProcessCommands();
    }
}
