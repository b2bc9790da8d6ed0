/*
 * Preloads Facebook native ads per placement into a static cache and shows a cached one inside a
 * fragment. A placement is enabled or disabled through defaultListener.onStateChanged. loadAd
 * requests an ad only for an enabled placement and caches it on success only if the placement is
 * still enabled; disabling drops the cached ad. The fragment reads its placement and media flag
 * from arguments built by newInstance and inflates its frame in onCreateView. It registers with
 * EventBus and binds the cached ad in onViewCreated, then unregisters and drops its container in
 * onDestroyView.
 */
package com.lib;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.App;
import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.lib.ads.NoOpAdListener;
import com.lib.event.AdShowEvent;
import com.lib.theme.ThemeConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FacebookNativeAdFragment extends Fragment {

	/**
	 * Keeps a per-placement flag; loadAd asks isLoaded both before requesting and before caching,
	 * so the flag acts as an on/off switch for loading.
	 */
	public static interface AdStateListener {

		public void onStateChanged(Context context, String placement,
				boolean available);

		public boolean isLoaded(String placement);
	}

	/**
	 * Static instance consulted by loadAd and by every load callback for all placements.
	 */
	public static AdStateListener defaultListener = new DefaultAdStateListener();

	static class DefaultAdStateListener implements AdStateListener {

		/**
		 * Maps a placement key to the last flag reported for it; a key that was never reported
		 * counts as false in isLoaded.
		 */
		Map<String, Boolean> loadStates = new HashMap<String, Boolean>();

		@Override
		public void onStateChanged(Context context, String placement,
				boolean loaded) {

			Log.e("AD", loaded + "-0 : " + placement);

			// A false flag removes any cached ad, so isAdCached turns false for that placement;
			// execution then falls through to store false.
			if (!loaded) {
				adCache.remove(placement);
			} else {
				// Only a change from false to true triggers a load. For example, with {p: false},
				// passing true stores true and calls loadAd(p), which passes its gate. The first
				// true for an unseen placement just stores true without loading.
				if (loadStates.containsKey(placement)
						&& !loadStates.get(placement)) {
					// The state is stored first so that loadAd sees it as enabled.
					loadStates.put(placement, loaded);
					loadAd(context, placement);
					return;
				}
			}

			// Reached for every false and for a true whose placement was unseen or already true;
			// the new flag replaces the old one.
			loadStates.put(placement, loaded);

		}

		@Override
		public boolean isLoaded(String placement) {
			// Map.get gives null for an unknown key, and unboxing that null would throw, so absent
			// keys are answered with false.
			return loadStates.containsKey(placement) ? loadStates.get(placement)
					: false;
		}
	}

	/**
	 * Counts bindNativeAd calls, including calls that return before binding anything.
	 */
	private int bindCount;

	/**
	 * Placement key read from the arguments in onViewCreated; it selects the adCache entry to
	 * bind.
	 */
	private String placementKey;

	/**
	 * Ad layout inflated by a successful bind and added inside adContainer.
	 */
	private LinearLayout adLayout;

	/**
	 * Set in onCreateView and nulled in onDestroyView; bindNativeAd returns at once while it is
	 * null.
	 */
	private LinearLayout adContainer;

	ImageView iconView;
	TextView titleView;
	MediaView mediaView;
	TextView socialContextView;
	TextView bodyView;
	Button ctaButton;
	TextView sponsoredLabelView;
	View rootView = null;

	/**
	 * Searches rootView, so it works only after onCreateView has set it.
	 */
	private View findChildView(int id) {
		return rootView.findViewById(id);
	}

	/**
	 * Stores the placement under "key" and the media flag under "media". onViewCreated and
	 * bindNativeAd read them back through getArguments, which Android keeps across fragment
	 * re-creation.
	 */
	public static FacebookNativeAdFragment newInstance(Boolean withMedia,
			String placement) {
		FacebookNativeAdFragment fragment = new FacebookNativeAdFragment();
		Bundle bundle = new Bundle();
		bundle.putString("key", placement);
		bundle.putBoolean("media", withMedia);
		fragment.setArguments(bundle);
		return fragment;
	}

	private void bindNativeAd() {

		// Counted before the guards, so early returns are counted too.
		bindCount++;
		if (adContainer == null) {
			return;
		}

		// The container is hidden first and shown only once a cached ad for this placement is
		// found; an empty cache or a missing entry leaves it gone.
		adContainer.setVisibility(View.GONE);
		if (adCache.size() < 1) {
			return;
		}

		NativeAd nativeAd = adCache.get(placementKey);

		if (nativeAd == null) {
			return;
		}

		adContainer.setVisibility(View.VISIBLE);

		// Inflated with adContainer as parent for layout parameters but not attached; the explicit
		// addView attaches it.
		adLayout = (LinearLayout) LayoutInflater.from(getContext()).inflate(
				AdResourceIds.LayoutIds.facebeek_native_ad_layout01,
				adContainer, false);
		adContainer.addView(adLayout);

		iconView = (ImageView) adLayout
				.findViewById(AdResourceIds.ViewIds.native_ad_icon);
		titleView = (TextView) adLayout
				.findViewById(AdResourceIds.ViewIds.native_ad_title);
		mediaView = (MediaView) adLayout
				.findViewById(AdResourceIds.ViewIds.native_ad_media);
		socialContextView = (TextView) adLayout
				.findViewById(AdResourceIds.ViewIds.native_ad_social_context);
		bodyView = (TextView) adLayout
				.findViewById(AdResourceIds.ViewIds.native_ad_body);
		ctaButton = (Button) adLayout
				.findViewById(AdResourceIds.ViewIds.native_ad_call_to_action);
		// Looked up from rootView rather than adLayout; after addView, rootView's search also
		// covers the inflated ad layout.
		sponsoredLabelView = (TextView) findChildView(AdResourceIds.ViewIds.sponsored_label);

		// Setting the Text
		titleView.setText(nativeAd.getAdTitle());
		socialContextView.setText(nativeAd.getAdSocialContext());
		bodyView.setText(nativeAd.getAdBody());
		ctaButton.setText(nativeAd.getAdCallToAction());
		NativeAd.Image adIcon = nativeAd.getAdIcon();
		// The icon download starts before the URL check, and an empty icon URL then hides the icon
		// view.
		NativeAd.downloadAndDisplayImage(adIcon, iconView);

		if (TextUtils.isEmpty(adIcon.getUrl())) {
			iconView.setVisibility(View.GONE);
		}

		// Download and setting the cover image.

		if (!getArguments().getBoolean("media")) {
			// Taken when newInstance got false for media; otherwise the MediaView is handed the ad
			// to render its media.
			mediaView.setVisibility(View.GONE);
		} else {
			mediaView.setNativeAd(nativeAd);
		}

		// Adding the AdChoices icon
		LinearLayout adChoicesContainer = (LinearLayout) findChildView(AdResourceIds.ViewIds.ad_choices_container);
		final AdChoicesView adChoicesView = new AdChoicesView(getContext(),
				nativeAd, true);
		adChoicesContainer.addView(adChoicesView);

		// Register the Title and CTA button to listen for clicks.
		List<View> clickableViews = new ArrayList<View>();
		clickableViews.add(titleView);
		clickableViews.add(ctaButton);
		// The whole container is registered with the ad, but only the title and the call-to-action
		// button are listed as clickable.
		nativeAd.registerViewForInteraction(adContainer, clickableViews);

		// Posted only after every view is filled, so subscribers hear only about ads actually
		// bound.
		EventBus.getDefault().post(new AdShowEvent(placementKey));
	}

	/**
	 * Shared by every instance and by AdDialogFragment, keyed by placement. loadAd fills it, and
	 * onStateChanged with false clears an entry. Binding does not remove an entry, so the same ad
	 * can be bound again.
	 */
	static HashMap<String, NativeAd> adCache = new HashMap<String, NativeAd>();

	/**
	 * Returns right away for a disabled placement. Otherwise the request runs asynchronously, and
	 * its result reaches adCache only through onAdLoaded.
	 */
	public static void loadAd(final Context context, final String key) {

		if (!defaultListener.isLoaded(key)) {
			return;
		}

		final NativeAd nativeAd = new NativeAd(context, key);
		nativeAd.setAdListener(new NoOpAdListener() {
			@Override
			public void onAdLoaded(Ad ad) {
				super.onAdLoaded(ad);

				// Checked again because the placement may be disabled while the request is in
				// flight; a late load is then discarded, and otherwise it replaces any earlier ad
				// for the key.
				if (defaultListener.isLoaded(key)) {
					adCache.put(key, nativeAd);
				}

				if (App.debug) {
					Log.e("facebook", "onAdLoaded: " + key);
				}
			}

			@Override
			public void onError(Ad ad, AdError error) {
				// Nothing is cached on failure; an ad cached earlier for the key stays.
				super.onError(ad, error);

				if (App.debug) {
					Log.e("facebook",
							"onError: " + key + error.getErrorMessage());
				}
			}
		});
		nativeAd.loadAd();
	}

	/**
	 * True only while a loaded ad for key sits in adCache; AdDialogFragment uses it to decide
	 * whether to show anything.
	 */
	public static boolean isAdCached(String key) {
		return adCache.get(key) != null;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Must run before any findChildView call, since those search rootView.
		rootView = inflater.inflate(
				AdResourceIds.LayoutIds.facebook_ad_frame01, container, false);
		adContainer = (LinearLayout) findChildView(AdResourceIds.ViewIds.native_ad_container);
		return rootView;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Nulling it makes any later bind on the destroyed view return early.
		adContainer = null;
		// Pairs with the register call in onViewCreated, so each view lifetime registers once and
		// unregisters once.
		EventBus.getDefault().unregister(this);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// EventBus rejects a subscriber class with no @Subscribe method; resetTheme gives register
		// one to find.
		EventBus.getDefault().register(this);
		placementKey = getArguments().getString("key");

		bindNativeAd();
	}

	/**
	 * Receives ThemeConfig posts on the main thread; the body does nothing with them.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void resetTheme(ThemeConfig config) {
	}
}
