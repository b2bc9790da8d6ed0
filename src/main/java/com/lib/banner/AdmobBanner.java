/*
 * Loads an AdMob banner. load2 creates the view through the subclass's createAdView, sets a
 * listener and sends a default request. The listener logs each lifecycle callback to Analytics and
 * marks the banner loaded on success. pause2, resume2 and destroy2 act on the view stored by
 * load2, so they need load2 to have run first.
 */
package com.lib.banner;

import com.common.Analytics;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public abstract class AdmobBanner extends BaseBannerAd<AdView> {

	/**
	 * Null until load2 runs.
	 */
	AdView adView;

	@Override
	public void load2() {

		adView = createAdView();
		AdRequest adRequest = new AdRequest.Builder().build();

		adView.setAdListener(new AdListener() {

			@Override
			public void onAdClosed() {
				super.onAdClosed();
				Analytics.logEvent("Admob_banner_onAdClosed");
			}

			@Override
			public void onAdFailedToLoad(int errorCode) {
				super.onAdFailedToLoad(errorCode);
				// The error code is appended to the event name; code 3, for example, logs
				// "Admob_banner_onAdFailedToLoad_3".
				Analytics.logEvent("Admob_banner_onAdFailedToLoad_" + errorCode);
			}

			@Override
			public void onAdLeftApplication() {
				super.onAdLeftApplication();
				Analytics.logEvent("Admob_banner_onAdLeftApplication");
			}

			@Override
			public void onAdLoaded() {
				super.onAdLoaded();
				// Sets the flag that AdContainer reads to choose between its long and short
				// delays.
				setLoaded(true);
				Analytics.logEvent("Admob_banner_onAdLoaded");
			}

			@Override
			public void onAdOpened() {
				super.onAdOpened();
				Analytics.logEvent("Admob_banner_onAdOpened");
			}
		});

		adView.loadAd(adRequest);
	}


	@Override
	public void pause2() {
		adView.pause();
	}

	@Override
	public void destroy2() {
		adView.destroy();
	}

	@Override
	public void resume2() {
		adView.resume();
	}

}
