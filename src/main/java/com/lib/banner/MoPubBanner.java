/*
 * Drives a MoPub banner from the subclass's createAdView. load2 sets a listener that marks the
 * banner loaded on success, then requests an ad, and destroy2 destroys the view. Each step calls
 * createAdView again; pause2 and resume2 do nothing.
 */
package com.lib.banner;

import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubView;

public abstract class MoPubBanner extends BaseBannerAd<MoPubView> {

	@Override
	public void load2() {
		createAdView().setBannerAdListener(new MoPubView.BannerAdListener() {

			@Override
			public void onBannerLoaded(MoPubView banner) {
				setLoaded(true);
			}

			@Override
			public void onBannerFailed(MoPubView banner, MoPubErrorCode errorCode) {

			}

			@Override
			public void onBannerClicked(MoPubView banner) {

			}

			@Override
			public void onBannerExpanded(MoPubView banner) {

			}

			@Override
			public void onBannerCollapsed(MoPubView banner) {

			}
		});
		createAdView().loadAd();
	}

	@Override
	public void pause2() {

	}

	@Override
	public void destroy2() {
		createAdView().destroy();
	}

	@Override
	public void resume2() {

	}
}
