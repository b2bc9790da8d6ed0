/*
 * Shows a cached Facebook native ad for one placement in a dialog with no title bar and a close
 * button. newInstance stores the placement and the cancelable flag as arguments. When an ad is
 * cached, onViewCreated adds a FacebookNativeAdFragment for the placement into the dialog's ad
 * view; when none is, onStart dismisses the dialog. Destroying the view requests a fresh ad for
 * the placement, so a later dialog can find one cached if the placement is enabled.
 */
package com.lib.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.common.App;
import com.lib.AdResourceIds;
import com.lib.FacebookNativeAdFragment;

public class AdDialogFragment extends DialogFragment {
	String placementKey;
	View rootView;

	public static AdDialogFragment newInstance(String key, boolean cancelable) {
		AdDialogFragment fragment = new AdDialogFragment();
		Bundle bundle = new Bundle();
		bundle.putString("key", key);
		bundle.putBoolean("cancelAble", cancelable);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		placementKey = getArguments().getString("key");
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Dialog dialog = super.onCreateDialog(savedInstanceState);
		// Window features must be requested before content is set; onCreateDialog runs before the
		// view is placed in the dialog.
		dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		dialog.setCancelable(getArguments().getBoolean("cancelAble"));
		// The flag goes to both the dialog and the fragment, because DialogFragment copies its own
		// cancelable flag onto its dialog.
		setCancelable(getArguments().getBoolean("cancelAble"));
		return dialog;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(
				AdResourceIds.LayoutIds.layout_facebook_dialog, container,
				false);
		return rootView;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();

		// Runs on every close, including the early dismiss in onStart; loadAd does nothing for a
		// disabled placement.
		FacebookNativeAdFragment.loadAd(App.context, placementKey);
	}

	@Override
	public void onStart() {
		super.onStart();
		// With nothing cached there is nothing to show, so the dialog closes. Not in
		// onViewCreated: a dismiss there leaves onActivityCreated no dialog to fill.
		if (!FacebookNativeAdFragment.isAdCached(placementKey)) {
			dismiss();
		}
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		// The close button dismisses even when the dialog is not cancelable.
		view.findViewById(AdResourceIds.ViewIds.close).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						dismiss();
					}
				});

		// Without a cached ad onStart closes the dialog, so no ad fragment is added.
		if (!FacebookNativeAdFragment.isAdCached(placementKey)) {
			return;
		}
		getChildFragmentManager()
				.beginTransaction()
				.add(AdResourceIds.ViewIds.ad,
						FacebookNativeAdFragment.newInstance(true, placementKey))
				.commit();
	}
}
