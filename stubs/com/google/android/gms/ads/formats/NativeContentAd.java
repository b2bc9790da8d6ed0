package com.google.android.gms.ads.formats;

import java.util.List;

/** Stand-in for the AdMob SDK in this project: a content ad's assets. */
public abstract class NativeContentAd extends NativeAd {

    public interface OnContentAdLoadedListener {

        void onContentAdLoaded(NativeContentAd ad);
    }

    public abstract CharSequence getHeadline();

    public abstract CharSequence getBody();

    public abstract NativeAd.Image getLogo();

    public abstract List<NativeAd.Image> getImages();
}
