/*
 * Shows a bottom sheet with rate, feedback and more-apps rows, plus optional ads. The more-apps
 * list is parsed from the "more" remote-config string. The same list goes to ShareAdapter for
 * drawing and to ShareItemListener for clicks, so positions match in both. When a FragmentManager
 * is given, a Facebook native ad fragment is placed into more_ad after the sheet shows and removed
 * on dismiss, and then another Facebook ad is loaded for the same placement. The "more_native"
 * flag chooses whether loadNativeAd fills ad_frame or the frame is hidden.
 */
package app.digital.ads;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import app.digital.app.App;

import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.OnDismissListener;
import com.utils.Analytics;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.NativeExpressAdView;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lib.FacebookNativeAdFragment;

import d.f.g.clock.R;

import java.util.ArrayList;
import java.util.List;

public class ShareDialog {

    public static void show(FragmentManager fragmentManager,String placementId, Context context, OnDismissListener dismissListener){
        // Stays empty when "more" is empty or fails to parse, so the sheet still shows the two
        // fixed rows.
        List<AppItem> moreApps = new ArrayList<>();

        final FacebookNativeAdFragment fb;
        // The fragment is created only when a manager exists to attach and later remove it.
        if(fragmentManager !=null)
        {
            fb = FacebookNativeAdFragment.newInstance(true,placementId);
        }
        else
        {
            fb = null;
        }

        String more = FirebaseRemoteConfig.getInstance().getString("more");

        // A parse exception is swallowed, and moreApps keeps its earlier empty list.
        if(!TextUtils.isEmpty(more)) {
            try {
                Gson gson = new Gson();
                moreApps = gson.fromJson(more, new TypeToken<ArrayList<AppItem>>() {
                }.getType());
            } catch (Exception e) {
            }
        }

        Analytics.logEvent("Setting");
        // The adapter and the click listener get the same list, so the click handler reads the
        // same AppItem that was drawn at each position.
        DialogPlus dialog = DialogPlus.newDialog(context)
                .setHeader(R.layout.title_share)
                .setAdapter(new ShareAdapter(moreApps))
                .setExpanded(true)
                   .setGravity(Gravity.BOTTOM)
                .setContentHeight(FrameLayout.LayoutParams.WRAP_CONTENT)
                .setCancelable(true)
                .setContentBackgroundResource(R.drawable.dialog_bg)
                .setOverlayBackgroundResource(android.R.drawable.screen_background_dark_transparent)
                .setOnItemClickListener(ShareItemListener.create(context,moreApps))
                .setOnDismissListener(dismissedDialog->{
                    // On dismiss: the fragment step runs only when both the manager and the
                    // fragment exist. The caller's listener is then notified. A Facebook ad for
                    // placementId is then loaded with the application instance.
                    if(fragmentManager !=null && fb != null)
                    fragmentManager.beginTransaction().remove(fb).commitAllowingStateLoss();
                    if(dismissListener !=null)
                        dismissListener.onDismiss(dismissedDialog);

                    FacebookNativeAdFragment.loadAd(App.getInstance(),placementId);
                })

                .setExpanded(false)
                .create();
        // The "more" button only dismisses. Unlike the close button, it leaves the holder view
        // visible while the sheet closes.
        dialog.findViewById(R.id.more).setOnClickListener(view -> dialog.dismiss());
        // The close button hides the holder view before dismissing.
        dialog.findViewById(R.id.close).setOnClickListener(view -> {
            dialog.getHolderView().setVisibility(View.GONE);
            dialog.dismiss();
        });
        // When the flag is off, no AdMob request is made and the ad area is removed from the
        // layout.
        if(FirebaseRemoteConfig.getInstance().getBoolean("more_native")) {
            loadNativeAd(dialog);
        }
        else
        {
            dialog.findViewById(R.id.ad_frame).setVisibility(View.GONE);
        }
        dialog.show();


        // The fragment goes into more_ad only after the sheet is shown. With no manager there is
        // no fragment, so this step is skipped.
        if(fragmentManager !=null)
        fragmentManager.beginTransaction().replace(R.id.more_ad,fb).commit();

    }



    /**
     * Logs that the ad area was shown and pulses the loading placeholder. It then requests a muted
     * native express ad into adView_Y, and the placeholder is swapped out when the ad loads.
     */
    private static void loadNativeAd(DialogPlus dialog){
        Analytics.logEvent("more_ad_visible");
        NativeExpressAdView adView = (NativeExpressAdView) dialog.findViewById(R.id.adView_Y);
        ImageView loading = (ImageView) dialog.findViewById(R.id.ad_loading);
        // Each cycle fades the placeholder out while it grows from nothing to full size. The cycle
        // lasts one second and repeats until it is cancelled.
        ObjectAnimator pulseAnimator =   ObjectAnimator.ofPropertyValuesHolder(loading,
                PropertyValuesHolder.ofFloat(View.ALPHA, 1f, 0f),
                PropertyValuesHolder.ofFloat(View.SCALE_X, 0f, 1f),
                PropertyValuesHolder.ofFloat(View.SCALE_Y, 0f, 1f)
        );
        pulseAnimator.setDuration(1000);
        pulseAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        pulseAnimator.start();
        // The placeholder stops once the dismissed sheet takes it off the window.
        loading.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View view) {
            }

            @Override
            public void onViewDetachedFromWindow(View view) {
                pulseAnimator.cancel();
            }
        });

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
        // Each callback logs an event prefixed with "more_". A failure appends its error code, so
        // code 3 logs "more_onAdFailedToLoad:3". A failure only logs, so the placeholder keeps
        // pulsing until the sheet is dismissed.
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                Analytics.logEvent("more_onAdClosed");
            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                Analytics.logEvent("more_onAdFailedToLoad:"+i);
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
                Analytics.logEvent("more_onAdLeftApplication");
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();

                Analytics.logEvent("more_onAdLoaded");

                // Only a successful load swaps the ad in for the placeholder. It also stops the
                // animation.
                adView.setVisibility(View.VISIBLE);
                loading.setVisibility(View.GONE);

                // The detach listener may already have cancelled the animator, so it is cancelled
                // only while still running.
                if(pulseAnimator != null && pulseAnimator.isRunning())
                    pulseAnimator.cancel();
                if(videoController.hasVideoContent()){
                }

            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
                Analytics.logEvent("more_onAdOpened");
            }
        });
        // A default request with no extra targeting.
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        adView.loadAd(adRequest);

    }

}
