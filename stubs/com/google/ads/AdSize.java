// Stand-in for the standalone AdMob SDK (an ad service): banner sizes in dp.
package com.google.ads;

import android.util.DisplayMetrics;

public class AdSize {
    private static final int FULL_WIDTH = -1;
    public static final AdSize BANNER = new AdSize(320, 50);
    public static final AdSize IAB_MRECT = new AdSize(300, 250);
    public static final AdSize IAB_LEADERBOARD = new AdSize(728, 90);
    /**
     * This stub fixes the height at 50 dp; AdMob's smart banner height varies with the screen.
     */
    public static final AdSize SMART_BANNER = new AdSize(FULL_WIDTH, 50);

    private final int width;
    private final int height;

    private AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    int widthPixels(DisplayMetrics metrics) {
        return width == FULL_WIDTH ? metrics.widthPixels : Math.round(width * metrics.density);
    }

    int heightPixels(DisplayMetrics metrics) {
        return Math.round(height * metrics.density);
    }

}
