package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeContentAd;

import java.util.ArrayDeque;
import java.util.List;
import java.util.Queue;

/**
 * Stand-in for the AdMob SDK in this project: loads one native ad of the kinds asked for. A load
 * reports no fill unless fillNextLoad(...) gave it the next ad's texts.
 */
public class AdLoader {

    private static final Queue<NativeAd> nextFills = new ArrayDeque<>();

    private NativeAppInstallAd.OnAppInstallAdLoadedListener appInstallListener;
    private NativeContentAd.OnContentAdLoadedListener contentListener;
    private AdListener adListener;

    private AdLoader() {
    }

    /**
     * Makes one coming loadAd, the first that has no fill given yet, hand over an app install ad
     * (or else a content ad) with these texts and no images.
     */
    public static synchronized void fillNextLoad(boolean appInstall, String headline, String body) {
        nextFills.add(appInstall ? new NativeAppInstallAd() {
            public CharSequence getHeadline() {
                return headline;
            }

            public CharSequence getBody() {
                return body;
            }

            public NativeAd.Image getIcon() {
                return null;
            }
        } : new NativeContentAd() {
            public CharSequence getHeadline() {
                return headline;
            }

            public CharSequence getBody() {
                return body;
            }

            public NativeAd.Image getLogo() {
                return null;
            }

            public List<NativeAd.Image> getImages() {
                return null;
            }
        });
    }

    private static synchronized NativeAd takeFill() {
        return nextFills.poll();
    }

    /**
     * The result goes, on the main looper, to the listener of the filled kind, or to the ad
     * listener when there is no fill or no listener for that kind.
     */
    public void loadAd(AdRequest request) {
        final NativeAd fill = takeFill();
        new Handler(Looper.getMainLooper()).post(() -> {
            if (fill instanceof NativeAppInstallAd && appInstallListener != null) {
                appInstallListener.onAppInstallAdLoaded((NativeAppInstallAd) fill);
            } else if (fill instanceof NativeContentAd && contentListener != null) {
                contentListener.onContentAdLoaded((NativeContentAd) fill);
            } else if (adListener != null) {
                adListener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
            }
        });
    }

    public static class Builder {

        private final AdLoader loader = new AdLoader();

        /** The stand-in loads the same way for every context and ad unit id. */
        public Builder(Context context, String adUnitId) {
        }

        public Builder forAppInstallAd(NativeAppInstallAd.OnAppInstallAdLoadedListener listener) {
            loader.appInstallListener = listener;
            return this;
        }

        public Builder forContentAd(NativeContentAd.OnContentAdLoadedListener listener) {
            loader.contentListener = listener;
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            loader.adListener = listener;
            return this;
        }

        public AdLoader build() {
            return loader;
        }
    }
}
