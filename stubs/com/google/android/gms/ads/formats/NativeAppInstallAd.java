package com.google.android.gms.ads.formats;

/** Stand-in for the AdMob SDK in this project: an app install ad's assets. */
public abstract class NativeAppInstallAd extends NativeAd {

    public interface OnAppInstallAdLoadedListener {

        void onAppInstallAdLoaded(NativeAppInstallAd ad);
    }

    public abstract CharSequence getHeadline();

    public abstract CharSequence getBody();

    public abstract NativeAd.Image getIcon();
}
