// Stand-in for the standalone AdMob SDK (an ad service): a banner that, once received, shows a
// plain placeholder of its AdSize.
package com.google.ads;

import android.app.Activity;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class AdView extends FrameLayout implements Ad {
    private final AdSize adSize;
    private final String adUnitId;
    private AdListener listener;
    private boolean ready;

    public AdView(Activity activity, AdSize adSize, String adUnitId) {
        super(activity);
        this.adSize = adSize;
        this.adUnitId = adUnitId;
    }

    public void loadAd(AdRequest request) {
        // Nothing is fetched: the stub just posts the result to the UI thread, where AdMob
        // requests an ad over the network.
        request.load(this, adUnitId, () -> listener, () -> {
            ready = true;
            TextView placeholder = new TextView(getContext());
            placeholder.setText("Ad");
            placeholder.setTextColor(Color.WHITE);
            placeholder.setBackgroundColor(Color.rgb(0x1E, 0x6B, 0x3A));
            placeholder.setGravity(Gravity.CENTER);
            addView(placeholder, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        });
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean isReady() {
        return ready;
    }

    public void destroy() {
        removeAllViews();
        ready = false;
        Log.i("AdView", "destroyed " + adUnitId);
    }

    /** Takes the AdSize's pixels once received, nothing before. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        super.onMeasure(MeasureSpec.makeMeasureSpec(ready ? adSize.widthPixels(metrics) : 0, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(ready ? adSize.heightPixels(metrics) : 0, MeasureSpec.EXACTLY));
    }
}
