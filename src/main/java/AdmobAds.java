/*
 * Shows AdMob banner or interstitial ads on top of the Marmalade loader activity and reports
 * status as int codes. InitAds stores the settings in static fields and creates, once, a
 * full-window overlay layout and two fade animations. It then picks a banner size and, on the UI
 * thread, builds either an interstitial that shows itself when it loads or a banner view placed in
 * the overlay. ShowAds and HideAds queue fade jobs on the UI thread, and bStateShow records
 * whether the banner should be visible. Each UpdateAdmodAds call checks the elapsed time and
 * alternates the banner between shown and hidden using the periods from SetTimesAds. InitAds must
 * run first, because the overlay and animations exist only after it.
 */
import android.app.Activity;
import android.content.SharedPreferences;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.LinearLayout;

import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;
import com.google.ads.InterstitialAd;
import com.ideaworks3d.marmalade.LoaderActivity;

public class AdmobAds implements Animation.AnimationListener {
        private static final int ADVIEW_NOT_INITIALIZED = 1;
	/**
	 * Auto-show period in milliseconds; 0 turns off the timed cycle in UpdateAdmodAds.
	 */
	protected static int ads_auto_show_time = 0;
	/**
	 * Time in ms of the last timed toggle or of the last SetTimesAds call; both periods are
	 * measured from it.
	 */
	protected static long ads_time_last = 0;
	/**
	 * Hidden period in ms between timed shows; 0 with a nonzero show period makes the cycle hide
	 * once and stop.
	 */
	protected static int ads_auto_hide_time = 0;
	protected static String admob_id = "";
	protected static int adsSize = -1; // do not show ads 
	private static int width = 0;
	private static int height = 0;
	private static int x_pos = 0;
	private static int y_pos = 0;
	private static boolean interstitional = false;
	/**
	 * Shows whether the banner should be visible. ShowAds writes it from the UI thread and HideAds
	 * from the caller's thread, which also reads it, hence volatile.
	 */
	private static volatile boolean bStateShow = false;
	/**
	 * Last interstitial load result: -1 nothing reported, 0 received, ADVIEW_NOT_INITIALIZED on
	 * failure; set by the SDK listener, read and reset by getInterstitialAdErr.
	 */
	public static int interstitialAdErr = -1;

	private static AdSize bannerSize = AdSize.BANNER;
	private static boolean interstitial = false;
	/**
	 * Factor from the seconds passed to SetTimesAds to the stored milliseconds, e.g. 5 becomes
	 * 5000.
	 */
	private static int corr = 1000;
	private static Animation showAnimation = null;
	private static Animation hideAnimation = null;
	/**
	 * True from the start to the end of either fade; GetXAds and GetYAds report -1 meanwhile.
	 */
	private static boolean inAnimation = false;
	/**
	 * Full-window overlay that holds the banner; it is created once and reused by every later
	 * InitAds.
	 */
	private static LinearLayout mainLayout = null;
	private AdView adView;
		private InterstitialAd interstitialAd;
	
	/**
	 * Settings go into static fields, so all instances share them; showTime and hideTime are in
	 * seconds. Returns 0 in every case.
	 */
	public int InitAds( final String pub_id, int adsSize, int showTime, int hideTime, int width, int height, boolean interstitional) {
		System.out.println("Admob: InitAds..." + pub_id);
		this.admob_id = pub_id;
		this.adsSize = adsSize;
		this.width = width;
		this.height = height;
		this.x_pos = 0;
		this.y_pos = 0;
		this.interstitional = interstitional;
		
		SetTimesAds(showTime, hideTime);
		ads_time_last = System.currentTimeMillis();
		
		// The animations are made once and shared; the instance that first runs InitAds becomes
		// their listener.
		if(showAnimation == null) {
			showAnimation = new AlphaAnimation(0.0f, 1.0f);
			showAnimation.setDuration(800);
			showAnimation.setAnimationListener(this);
		}

		if(hideAnimation == null) {
			hideAnimation = new AlphaAnimation(1.0f, 0.0f);
			hideAnimation.setDuration(800);
			hideAnimation.setAnimationListener(this);
		}
		
		
		// The overlay starts invisible and is attached on the UI thread; ShowAds makes it visible.
		if(mainLayout == null) {
			mainLayout = new LinearLayout(LoaderActivity.m_Activity);
			mainLayout.setVisibility(LinearLayout.INVISIBLE);
			LoaderActivity.m_Activity.runOnUiThread(new Runnable() {
				public void run() {
					LoaderActivity.m_Activity.addContentView(mainLayout, new ViewGroup.LayoutParams(
							ViewGroup.LayoutParams.FILL_PARENT,
							ViewGroup.LayoutParams.FILL_PARENT));
				}
			});
		}
		
		switch(adsSize) {
		case -1: {
			// -1 turns ads off: it writes two flags to the "gamePrefs" store and leaves bannerSize
			// null, so no banner is built and the old-banner teardown below is skipped.
			SharedPreferences prefs = LoaderActivity.m_Activity.getApplicationContext().getSharedPreferences("gamePrefs", Activity.MODE_PRIVATE);
			final SharedPreferences.Editor editor = prefs.edit();
			editor.putBoolean("stopPreAd", true);
			editor.putBoolean("stopPostAd", true);
			editor.commit();
			bannerSize = null;
			break;}
		// 0 and any unlisted value fall back to the standard banner.
		case 0:
		default:
			bannerSize = AdSize.BANNER;	break;
		case 1: bannerSize = AdSize.IAB_MRECT;	break;
		case 2: bannerSize = AdSize.IAB_LEADERBOARD; break;
		case 3: bannerSize = AdSize.SMART_BANNER; break;
		}
		
		// HideAds clears bStateShow, so the value is saved and restored to bring the new banner
		// back in the same state; DeinitAds then queues removal of the old view.
		if(bannerSize != null && adView != null) {
			boolean tmp = bStateShow;
			if(adView.isShown()) HideAds();
			bStateShow = tmp;
			DeinitAds();
		}
		
		LoaderActivity.m_Activity.runOnUiThread(new Runnable() {
			public void run() {

				AdRequest adRequest = new AdRequest();
                                adRequest.addTestDevice("7170C41B3FD5837C13F8FF339CE7549A");
				// This path builds no banner, and the ad is shown by its listener as soon as it
				// loads.
				if(AdmobAds.interstitional) {
					interstitialAd = new InterstitialAd(LoaderActivity.m_Activity, pub_id);
					interstitialAd.loadAd(adRequest);
					interstitialAd.setAdListener(new AdListener()
					{
						public void onDismissScreen(Ad arg0)
						{
						}
		
						public void onFailedToReceiveAd(Ad arg0, AdRequest.ErrorCode arg1)
						{
                                                    interstitialAdErr = ADVIEW_NOT_INITIALIZED;
						}
		
						public void onLeaveApplication(Ad arg0)
						{
						}
		
						public void onPresentScreen(Ad arg0)
						{
						}
		
						public void onReceiveAd(Ad ad)
						{
						    System.out.println("Admob:interstitial: onReceiveAd... " + (ad == interstitialAd));
                                                    interstitialAdErr = 0;
						    if (ad == interstitialAd) {
								interstitialAd.show();
						    }
						}
					});
				}
					else if (bannerSize != null) {
                                    // Any view still present at this point is torn down the same
                                    // way, keeping bStateShow.
                                    if(adView != null) {
						boolean tmp = bStateShow;
						HideAds();
						DeinitAds();
						bStateShow = tmp;
                                    }
					
                                    adView = null;
					adView = new AdView(LoaderActivity.m_Activity, bannerSize, pub_id);
					adView.loadAd(adRequest);
					adView.setAdListener(new AdListener() {					
						@Override
						public void onReceiveAd(Ad arg0) {
                                                    System.out.println("Admob: onReceived banner " + arg0);
                                                    if(arg0 != null) System.out.println("Admob: onReceived " + arg0.isReady());
						}
						
						@Override
						public void onPresentScreen(Ad arg0) {
                                                    System.out.println("Admob: onPresentScreen banner " + arg0);
						}
						
						@Override
						public void onLeaveApplication(Ad arg0) {
                                                    System.out.println("Admob: onLeaveApplication banner " + arg0);
						}
						
						@Override
						public void onFailedToReceiveAd(Ad arg0, AdRequest.ErrorCode arg1) {
                                                    System.out.println("Admob: onFailedToReceivedAd banner: " +arg0 +  ", " + arg1);
						}
						
						@Override
						public void onDismissScreen(Ad arg0) {
                                                    System.out.println("Admob: onDismissScreen banner " + arg0);
						}
					});
					// The banner spans the overlay width; its position comes from the overlay
					// padding set in ShowAds and setAdsPos.
					mainLayout.addView(adView, new ViewGroup.LayoutParams(
							ViewGroup.LayoutParams.FILL_PARENT,
							ViewGroup.LayoutParams.WRAP_CONTENT));					
				}
			}
		});
		
		// Uses whatever adView exists at this moment; its job runs after the new view is built. On
		// the first init adView is still null, and the call returns 1 without doing anything.
		if(bStateShow) ShowAds();
		else HideAds();
		System.out.println("Admob: InitAds... _OK_ ");
		return 0;
	}
	
	/**
	 * Removes and destroys the banner but keeps the overlay for the next InitAds.
	 */
	public void DeinitAds() {
		
		System.out.println("Admob: DeinitAds...");
		// Runs on the UI thread, after the show and hide jobs queued before it. Both layout and view
		// must exist. Errors from the SDK teardown are printed rather than thrown, so adView is
		// always cleared.
		LoaderActivity.m_Activity.runOnUiThread(new Runnable() {
			public void run() {
				if (mainLayout != null && adView != null ) {			
					adView.clearAnimation();
					mainLayout.removeAllViews();
					try {
						adView.removeAllViews();
						
						adView.destroy();
						
						System.out.println("Admob: InitAds...");
					} catch(Exception e) {
						e.printStackTrace();
					}
					
					adView = null;
				}
			}
		});
	System.out.println("Admob: DeinitAds...ok");
	}
	
	/**
	 * Width in pixels: 320 dp for BANNER and 468 dp for any other size, times screen density,
	 * truncated to int; at density 1.5 these give 480 and 702.
	 */
	private int getBannerWidth(AdSize bs) {
		final float SCALE = LoaderActivity.m_Activity.getResources().getDisplayMetrics().density;
		int w = bs == AdSize.BANNER ? 320 : 468;
		w *= SCALE;
		System.out.print("Admob: getBannerWidth() = " + w);
		if(adView == null) System.out.println(""); else System.out.println(", " + adView.getWidth());
		return w;
	}
	
	/**
	 * Returns 0 when a banner exists and its show job is queued, else ADVIEW_NOT_INITIALIZED;
	 * bStateShow becomes true only when the job runs.
	 */
	public int ShowAds() {
            System.out.println("Admob: call ShowAds...");
		if (adView != null) {
			LoaderActivity.m_Activity.runOnUiThread(new Runnable() {
				public void run() {
					if (adView == null) return; // removed by a DeinitAds queued before this job
					System.out.println("Admob: ShowAds... " + bannerSize);
					// The views are made visible before the fade-in starts, so the fade is drawn.
					setVisibility(View.VISIBLE);
					
					adView.startAnimation(showAnimation);
					// Top-left gravity plus padding puts the banner at (x_pos, y_pos).
					mainLayout.setGravity(Gravity.LEFT|Gravity.TOP);
					mainLayout.setPadding(x_pos, y_pos, 0, 0);
		
					bStateShow = true;
					
					System.out.println("Admob: ShowAds... OK " + mainLayout.isShown() + ", " + adView.isShown() + ", " + adView.hasFocusable() + "," + adView.getVisibility() + ", " + mainLayout.getVisibility() + ", " + adView.getWidth());
				}
				});
			return 0;
		}
		return ADVIEW_NOT_INITIALIZED;
	}	

	/**
	 * bStateShow is cleared at once on the caller's thread; the views turn invisible only in
	 * onAnimationEnd after the fade-out. Return codes match ShowAds.
	 */
	public int HideAds() {
            System.out.println("Admob: call HideAds...");
		if( adView != null) {			
		bStateShow = false;
		LoaderActivity.m_Activity.runOnUiThread(new Runnable() {
			public void run() {
				if (adView == null) return; // removed by a DeinitAds queued before this job
				System.out.println("Admob: HideAds...");
				adView.startAnimation(hideAnimation);
				
				System.out.println("Admob: HideAds...OK");
			}
			});		
			return 0;
		}
		
		return ADVIEW_NOT_INITIALIZED;
	}	
	
	/**
	 * Timed cycle for banners only, active while a show period is set, the banner is wanted and
	 * exists. When shown and the show period has passed it hides the banner and returns 0; when
	 * hidden and the hide period has passed it shows it and returns 1; otherwise it returns
	 * whether the banner is on screen. Example: show 5 s, hide 3 s hides the banner 5000 ms after
	 * the mark and shows it 3000 ms later.
	 */
	public int UpdateAdmodAds() {
		if (!interstitional && ads_auto_show_time > 0 && bStateShow && adView != null) {
			long current_time = System.currentTimeMillis();

			if (adView.isShown()) {
				if (current_time -ads_time_last >= ads_auto_show_time) {
					ads_time_last = System.currentTimeMillis();
					// With a hide period, bStateShow is set back to true after HideAds cleared it,
					// so the cycle continues; without one, the show period is zeroed and the cycle
					// ends here.
					if (ads_auto_hide_time > 0) {
						System.out.println("2");
						HideAds();
						bStateShow = true;
					} else {
						System.out.println("1");
						HideAds();
						ads_auto_show_time = 0;
						bStateShow = false;
					}
					return 0;
				}
			} else {
				if (current_time - ads_time_last >= ads_auto_hide_time) {
					ads_time_last = System.currentTimeMillis();
					ShowAds();
					// If the banner is still not on screen right after the show is queued, it is
					// rebuilt through InitAds with the stored settings, dividing the periods by
					// corr back into seconds.
					if (!adView.isShown()) {
						System.out.println("3");						
						InitAds(admob_id, adsSize, ads_auto_show_time / corr,
								ads_auto_hide_time / corr, width, height,
								false);
					} else
						System.out.println("4");

					return 1;
				}
			}
			
			return adView.isShown() ? 1 : 0;
		} else {
			// Outside the cycle this reports the wanted state, not what is on screen.
			return bStateShow ? 1 : 0;
		}
	
	}
	
	/**
	 * Periods below 1 become 0; e.g. show 5, hide 0 gives 5000 and 0 ms. Restarts the timing mark
	 * and always returns 1.
	 */
	public int SetTimesAds(int show, int hide) {
		if(show > 0) ads_auto_show_time = show*corr; else ads_auto_show_time = 0;
		if(hide > 0) ads_auto_hide_time = hide*corr; else ads_auto_hide_time = 0;

		ads_time_last = System.currentTimeMillis();
		return 1;
	}

        /**
         * Returns 0 when interstitial mode is off; otherwise returns the last load result and
         * resets it to -1, so each result is reported once.
         */
        public int getInterstitialAdErr() {
            int err = !interstitional ? 0: interstitialAdErr;
            if (interstitional) interstitialAdErr = -1;
            return err;
        }

	/**
	 * -1 when there is no banner, it is not on screen, or a fade is running.
	 */
	public int GetXAds() { return adView != null && adView.isShown() && !inAnimation? adView.getLeft() : -1; }	
	public int GetYAds() { return adView != null && adView.isShown() && !inAnimation? adView.getTop() : -1; }
	/**
	 * Pixel size of the banner view, -1 without one.
	 */
	public int GetWidthAds() { return adView == null ? -1 : adView.getWidth(); }
	public int GetHeightAds() { return adView == null ? -1 : adView.getHeight(); }

	/**
	 * Applies to both overlay and banner, skipping whichever is null.
	 */
	public void setVisibility(int visb){
		System.out.println("Admob: setVisibility...");
		if(mainLayout != null)
		mainLayout.setVisibility(visb);
		if (adView != null) {
			adView.setVisibility(visb);
		}
		System.out.println("Admob: setVisibility...OK");	
	}
	
	@Override
	public void onAnimationEnd(Animation animation) {
		inAnimation = false;
		if(animation == hideAnimation) {
			System.out.println("Admob: set Invisible");			
			setVisibility(View.INVISIBLE);
		}
		System.out.println("Admob: onAnimationEnd");
	}
	@Override
	public void onAnimationRepeat(Animation animation) {
		
	}
	@Override
	public void onAnimationStart(Animation animation) {
		inAnimation = true;
	}
	/**
	 * Stores the offset used by later ShowAds calls and applies it now on the UI thread; the
	 * overlay must already exist from InitAds.
	 */
	public void setAdsPos(int x, int y) {
		x_pos = x; y_pos = y;
		LoaderActivity.m_Activity.runOnUiThread(new Runnable() {
			public void run() {
				mainLayout.setPadding(x_pos, y_pos, 0, 0);
			}
		});
	}
}
