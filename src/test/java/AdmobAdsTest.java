/*
 * Tests AdmobAds under Robolectric against the stub ad SDK: banner sizes, fades, position, timer
 * ticks, interstitial results, switching ads off, and re-init. The non-final static fields are
 * snapshotted when the test class loads and restored before each test, and then a fresh
 * LoaderActivity is built. Calls come either from the test thread or through fromNative on a
 * thread of their own. The main looper is advanced with idle so that posted UI work finishes
 * before asserting.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.ideaworks3d.marmalade.LoaderActivity;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdmobAdsTest {
    /** AdmobAds' static fields as a fresh process has them; each test starts from these. */
    private static final Map<Field, Object> FRESH = new HashMap<>();

    static {
        for (Field field : AdmobAds.class.getDeclaredFields()) {
            // Final statics are skipped because reflection cannot set them back.
            if (Modifier.isStatic(field.getModifiers()) && !Modifier.isFinal(field.getModifiers())) {
                field.setAccessible(true);
                try {
                    FRESH.put(field, field.get(null));
                } catch (IllegalAccessException e) {
                    throw new AssertionError(e);
                }
            }
        }
    }

    private final AdmobAds ads = new AdmobAds();

    @Before
    public void startLoader() throws Exception {
        for (Map.Entry<Field, Object> field : FRESH.entrySet()) {
            field.getKey().set(null, field.getValue());
        }
        // setup drives the activity through creation; the stub's onCreate sets
        // LoaderActivity.m_Activity, which layout() reads.
        Robolectric.buildActivity(LoaderActivity.class).setup();
    }

    private static void idle(int ms) {
        // Runs the main-looper tasks due within ms of simulated time, including delayed ones.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Calls as the game's native code does, from a thread of its own, then lets the UI thread run. */
    private static <T> T fromNative(Callable<T> call) throws Exception {
        FutureTask<T> task = new FutureTask<>(call);
        new Thread(task).start();
        // get blocks until the call returns on the other thread; an exception thrown there comes
        // back wrapped in ExecutionException.
        T result = task.get();
        idle(1000);
        return result;
    }

    private static ViewGroup layout() {
        ViewGroup content = LoaderActivity.m_Activity.findViewById(android.R.id.content);
        // The content frame must hold exactly one child, the layout that holds the banner.
        assertEquals(1, content.getChildCount());
        return (ViewGroup) content.getChildAt(0);
    }

    private static void assertShown(boolean shown) {
        int visibility = shown ? View.VISIBLE : View.INVISIBLE;
        assertEquals(visibility, layout().getVisibility());
        assertEquals(visibility, layout().getChildAt(0).getVisibility());
    }

    private void initBanner(int size) {
        // Zero is the expected success code; the last argument false asks for a banner, as true
        // asks for an interstitial in interstitialResultIsReadOnce.
        assertEquals(0, ads.InitAds("unit", size, 0, 0, 0, 0, false));
        idle(1000);
    }

    @Test
    public void bannerTakesTheHeightOfItsSize() {
        initBanner(0);
        // Size 0 expects 320 by 50, the stub's BANNER dp size; size 1 expects 300 by 250, its
        // IAB_MRECT.
        assertEquals(320, ads.GetWidthAds());
        assertEquals(50, ads.GetHeightAds());
        initBanner(1);
        assertEquals(300, ads.GetWidthAds());
        assertEquals(250, ads.GetHeightAds());
        initBanner(7);
        assertEquals(50, ads.GetHeightAds());
        assertEquals(1, layout().getChildCount());
    }

    @Test
    public void showAndHideFade() {
        assertEquals(1, ads.ShowAds());
        assertEquals(1, ads.HideAds());
        initBanner(0);
        assertEquals(0, ads.ShowAds());
        assertShown(true);
        idle(1000);
        assertEquals(0, ads.HideAds());
        // Right after HideAds the banner is still visible; it turns INVISIBLE only after a further
        // second of looper time.
        assertShown(true);
        idle(1000);
        assertShown(false);
    }

    @Test
    public void positionIsKnownOnlyWhileShown() throws Exception {
        assertEquals(-1, ads.GetWidthAds());
        assertEquals(-1, ads.GetHeightAds());
        fromNative(() -> ads.InitAds("unit", 0, 0, 0, 0, 0, false));
        fromNative(() -> { ads.setAdsPos(10, 20); return null; });
        assertEquals(-1, ads.GetXAds());
        ads.ShowAds();
        // Runs just the first posted task; that single step of showing is not enough for the
        // position to become known.
        shadowOf(Looper.getMainLooper()).runOneTask();
        assertEquals(-1, ads.GetXAds());
        idle(1000);
        assertEquals(10, ads.GetXAds());
        assertEquals(20, ads.GetYAds());
        ads.HideAds();
        idle(1000);
        assertEquals(-1, ads.GetYAds());
    }

    @Test
    public void timersHideAndShowAgain() throws Exception {
        initBanner(0);
        ads.ShowAds();
        idle(1000);
        // With both times set to 1 and sleeps of 1100 ms, each tick after a sleep flips the
        // banner: hide, then show.
        ads.SetTimesAds(1, 1);
        assertEquals(1, ads.UpdateAdmodAds());
        Thread.sleep(1100);
        ads.UpdateAdmodAds();
        idle(1000);
        assertShown(false);
        Thread.sleep(1100);
        assertEquals(1, ads.UpdateAdmodAds());
        assertShown(true);
        Thread.sleep(1100);
        fromNative(ads::UpdateAdmodAds);
        assertShown(false);
        Thread.sleep(1100);
        assertEquals(1, (int) fromNative(ads::UpdateAdmodAds));
        assertShown(true);

        // With a second time of 0 the banner is hidden, and later ticks keep it hidden and return
        // 0.
        ads.SetTimesAds(1, 0);
        Thread.sleep(1100);
        assertEquals(0, ads.UpdateAdmodAds());
        idle(1000);
        assertShown(false);
        Thread.sleep(1100);
        assertEquals(0, ads.UpdateAdmodAds());
        assertShown(false);
    }

    @Test
    public void interstitialResultIsReadOnce() {
        ads.InitAds("unit", 0, 0, 0, 0, 0, true);
        assertEquals(-1, ads.getInterstitialAdErr());
        idle(100);
        assertEquals(0, ads.getInterstitialAdErr());
        // A second read gives -1, so each result is handed out only once.
        assertEquals(-1, ads.getInterstitialAdErr());
        ads.InitAds("", 0, 0, 0, 0, 0, true);
        idle(100);
        // The stub fails an empty ad unit id, and that failure is expected as 1.
        assertEquals(1, ads.getInterstitialAdErr());
        initBanner(0);
        assertEquals(0, ads.getInterstitialAdErr());
    }

    @Test
    public void sizeMinusOneTurnsAdsOff() {
        // Size -1 is expected to store stopPreAd and stopPostAd as true in gamePrefs, add no
        // banner, and leave the width unknown.
        initBanner(-1);
        SharedPreferences prefs = LoaderActivity.m_Activity.getSharedPreferences("gamePrefs", Activity.MODE_PRIVATE);
        assertTrue(prefs.getBoolean("stopPreAd", false));
        assertTrue(prefs.getBoolean("stopPostAd", false));
        assertEquals(0, layout().getChildCount());
        assertEquals(-1, ads.GetWidthAds());
    }

    @Test
    public void reinitKeepsTheBannerShownAndDeinitRemovesIt() throws Exception {
        initBanner(0);
        ads.ShowAds();
        idle(1000);
        View first = layout().getChildAt(0);
        initBanner(1);
        // Re-init with another size swaps in a new view but keeps it shown.
        assertNotSame(first, layout().getChildAt(0));
        assertEquals(1, layout().getChildCount());
        assertShown(true);
        ads.DeinitAds();
        // DeinitAds is expected to reset the sizes to -1 and remove the banner at once, without
        // idling.
        assertEquals(-1, ads.GetWidthAds());
        assertEquals(-1, ads.GetHeightAds());
        assertEquals(0, layout().getChildCount());
        ads.SetTimesAds(1, 1);
        ads.UpdateAdmodAds(); // a tick with the banner gone

        fromNative(() -> ads.InitAds("unit", 0, 0, 0, 0, 0, false));
        fromNative(ads::ShowAds);
        fromNative(() -> ads.InitAds("unit", 1, 0, 0, 0, 0, false));
        assertShown(true);
        assertEquals(300, ads.GetWidthAds());
        // ShowAds and HideAds after DeinitAds, called off the UI thread, must not bring a banner
        // back.
        fromNative(() -> { ads.DeinitAds(); ads.ShowAds(); return ads.HideAds(); });
        assertEquals(0, layout().getChildCount());
    }
}
