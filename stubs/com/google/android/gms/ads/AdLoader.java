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

    private static final Queue<Object[]> nextFills = new ArrayDeque<>();

    private final String adUnitId;
    private NativeAppInstallAd.OnAppInstallAdLoadedListener appInstallListener;
    private NativeContentAd.OnContentAdLoadedListener contentListener;
    private AdListener adListener;

    private AdLoader(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /**
     * Makes one coming loadAd, the first that has no fill given yet, hand over an app install ad
     * (or else a content ad) with these texts.
     */
    public static synchronized void fillNextLoad(boolean appInstall, String headline, String body) {
        nextFills.add(new Object[]{appInstall, headline, body});
    }

    private static synchronized Object[] takeFill() {
        return nextFills.poll();
    }

    /**
     * The result goes, on the main looper, to the listener of the filled kind, or to the ad
     * listener when there is no fill or no listener for that kind.
     */
    public void loadAd(AdRequest request) {
        final Object[] fill = takeFill();
        new Handler(Looper.getMainLooper()).post(() -> {
            if (fill != null && (Boolean) fill[0] && appInstallListener != null) {
                appInstallListener.onAppInstallAdLoaded(new TextAppInstallAd((String) fill[1], (String) fill[2]));
            } else if (fill != null && !(Boolean) fill[0] && contentListener != null) {
                contentListener.onContentAdLoaded(new TextContentAd((String) fill[1], (String) fill[2]));
            } else if (adListener != null) {
                adListener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
            }
        });
    }

    public static class Builder {

        private final AdLoader loader;

        public Builder(Context context, String adUnitId) {
            loader = new AdLoader(adUnitId);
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

    /** An app install ad of a headline and body, without images. */
    private static class TextAppInstallAd extends NativeAppInstallAd {

        private final String headline;
        private final String body;

        TextAppInstallAd(String headline, String body) {
            this.headline = headline;
            this.body = body;
        }

        public CharSequence getHeadline() {
            return headline;
        }

        public CharSequence getBody() {
            return body;
        }

        public NativeAd.Image getIcon() {
            return null;
        }
    }

    /** A content ad of a headline and body, without images. */
    private static class TextContentAd extends NativeContentAd {

        private final String headline;
        private final String body;

        TextContentAd(String headline, String body) {
            this.headline = headline;
            this.body = body;
        }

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
    }
}
