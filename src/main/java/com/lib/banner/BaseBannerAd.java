/*
 * Keeps the loaded flag that subclasses set from ad callbacks and that isLoaded reports;
 * subclasses supply the ad view through createAdView.
 */
package com.lib.banner;

import android.view.View;

public abstract class BaseBannerAd<AD_VIEW extends View> implements BannerAd {

	boolean loaded;

	public void setLoaded(boolean loaded) {
		this.loaded = loaded;
	}

	public abstract AD_VIEW createAdView();

	@Override
	public boolean isLoaded() {
		return loaded;
	}
}
