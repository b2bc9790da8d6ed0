/*
 * Loads a native express ad from the native_skin layout into the static adView and records in the
 * public flag loaded whether the newest request has loaded. Each load call resets loaded and
 * replaces adView. Each request's listener compares its own view with the current one, so only the
 * newest request sets the flag. If the static dialog is set, it is dismissed when the user leaves
 * the app through the ad. Events are logged under "skin_" names.
 */
package app.digital.ads;

import android.content.Context;
import android.view.View;

import com.orhanobut.dialogplus.DialogPlus;
import com.utils.Analytics;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.NativeExpressAdView;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;

import d.f.g.clock.R;

public class SkinAd{
    /**
     * Dismissed by onAdLeftApplication whenever it is non-null when that callback fires.
     */
    static DialogPlus dialog;
    static NativeExpressAdView adView;
    /**
     * Becomes true only after the most recent load request succeeds. It is false again as soon as
     * the next load starts.
     */
    public static boolean loaded = false;
    public static void load(Context context){
        Analytics.logEvent("skin_ad_visible");
        // Cleared before the new request so that a success from an earlier ad does not carry over.
        loaded = false;
            adView = (NativeExpressAdView) View.inflate(context, R.layout.native_skin,null);
            // Captures this request's view for the check in onAdLoaded. For example, if load runs
            // for A and then for B, and A finishes last, requested is A but adView is B, so loaded
            // stays false.
            final NativeExpressAdView requested = adView;
            adView.setVideoOptions(new VideoOptions.Builder()
                    .setStartMuted(true)
                    .build());
            VideoController videoController = adView.getVideoController();
            videoController.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
                @Override
                public void onVideoEnd() {
                    super.onVideoEnd();
                }
            });
            adView.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    Analytics.logEvent("skin_onAdClosed");
                }

                @Override
                public void onAdFailedToLoad(int i) {
                    super.onAdFailedToLoad(i);
                    // The error code is appended to the event name, such as
                    // "skin_onAdFailedToLoad:0".
                    Analytics.logEvent("skin_onAdFailedToLoad:"+i);
                }

                @Override
                public void onAdLeftApplication() {
                    super.onAdLeftApplication();
                    Analytics.logEvent("skin_onAdLeftApplication");

                    // When the user leaves the app through the ad, the dialog is dismissed if
                    // one is set. Any Throwable from that call is swallowed so this callback never
                    // throws.
                    if(dialog != null)
                        try{
                            dialog.dismiss();
                        }catch (Throwable e){
                        }
                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();

                    Analytics.logEvent("skin_onAdLoaded");
                    // An earlier request's view that loads late leaves loaded to the latest one.
                    if(requested == adView)
                        loaded = true;
                    if(videoController.hasVideoContent()){
                    }

                }

                @Override
                public void onAdOpened() {
                    super.onAdOpened();
                    Analytics.logEvent("skin_onAdOpened");
                }
            });
            // Sends a default request. The result arrives later through the listener above, not
            // from this call.
            AdRequest adRequest = new AdRequest.Builder()
                    .build();
            adView.loadAd(adRequest);


    }}
