package com.lib.ads;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;

/**
 * Facebook ad listener that ignores every callback; subclasses override what they need.
 */
public class NoOpAdListener implements AdListener {

	@Override
	public void onError(Ad ad, AdError error) {
	}

	@Override
	public void onAdLoaded(Ad ad) {
	}

	@Override
	public void onAdClicked(Ad ad) {
	}

	@Override
	public void onLoggingImpression(Ad ad) {
	}
}
