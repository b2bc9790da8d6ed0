/*
 * Drives an InMobi banner supplied by the subclass's createAdView. load2 starts a load and sets a
 * listener whose only effect is marking the banner loaded on success; every other callback is
 * empty. pause2 and resume2 forward to the banner, and destroy2 does nothing. Each step calls
 * createAdView again and acts on whatever view that call returns.
 */
package com.lib.banner;

import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.ads.InMobiBanner;

import java.util.Map;

public abstract class InMobiBannerAd extends BaseBannerAd<InMobiBanner> {

	@Override
	public void load2() {
		createAdView().load();
		createAdView().setListener(new InMobiBanner.BannerAdListener() {

			@Override
			public void onAdRewardActionCompleted(InMobiBanner banner, Map<Object, Object> rewards) {

			}

			@Override
			public void onAdLoadSucceeded(InMobiBanner banner) {
				setLoaded(true);
			}

			@Override
			public void onAdLoadFailed(InMobiBanner banner,
									   InMobiAdRequestStatus requestStatus) {
			}

			@Override
			public void onAdInteraction(InMobiBanner banner, Map<Object, Object> params) {

			}

			@Override
			public void onAdDismissed(InMobiBanner banner) {

			}

			@Override
			public void onAdDisplayed(InMobiBanner banner) {

			}

			@Override
			public void onUserLeftApplication(InMobiBanner banner) {

			}
		});

	}

	@Override
	public void pause2() {
		createAdView().pause();
	}

	@Override
	public void destroy2() {

	}

	@Override
	public void resume2() {
		createAdView().resume();
	}

}
