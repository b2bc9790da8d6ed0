/*
 * Wraps a Facebook banner view in an inflated container layout that serves as the page view. The
 * constructor inflates the container and asks the subclass for the ad view. load2 adds that view
 * to the container, starts the request and sets a listener. The listener logs to Analytics, marks
 * the banner loaded on success and forwards each callback to the optional listener given to the
 * constructor. pause2, resume2 and destroy2 do nothing.
 */
package com.lib.banner;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.common.Analytics;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdView;
import com.lib.AdResourceIds;

public abstract class FacebookBanner extends BaseBannerAd {
	LinearLayout container;
	AdListener listener;
	AdView adView;

	public FacebookBanner(Context context, AdListener listener) {
		this.listener = listener;
		container = (LinearLayout) View.inflate(context,
				AdResourceIds.LayoutIds.banner_facebook_container, null);
		// Called from the constructor, so a subclass implementation runs before the subclass's own
		// field initializers and cannot rely on them.
		adView = createFacebookAdView();
	}

	@Override
	public View createAdView() {

		// Returns the view made in the constructor rather than building a new one.
		return getAdView();
	}

	protected abstract AdView createFacebookAdView();

	@Override
	public void load2() {
		container.addView(adView);
		// Initiate a request to load an ad.
		adView.loadAd();
		adView.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded(Ad ad) {
				Analytics.logEvent("facebook_loaded");
				setLoaded(true);
				// The constructor's listener may be null, so every forward checks it first.
				if (listener != null) {
					listener.onAdLoaded(ad);
				}
			}

			@Override
			public void onError(Ad ad, AdError error) {
				Analytics.logEvent("facebook_error");
				if (listener != null) {
					listener.onError(ad, error);
				}
			}

			@Override
			public void onAdClicked(Ad ad) {
				Analytics.logEvent("facebook_clicked");
				if (listener != null) {
					listener.onAdClicked(ad);
				}
			}

			@Override
			public void onLoggingImpression(Ad ad) {
				if (listener != null) {
					listener.onLoggingImpression(ad);
				}
			}
		});
	}

	@Override
	public void pause2() {
	}

	@Override
	public void destroy2() {

	}

	@Override
	public void resume2() {

	}

	@Override
	public View getFrameView() {
		return container;
	}

	public AdView getAdView() {
		return adView;
	}
}
