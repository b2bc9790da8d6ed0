/*
 * Contract each banner page of AdContainer follows: load, pause, resume, destroy, loaded state and
 * the view to show.
 */
package com.lib.banner;

import android.view.View;

public interface BannerAd<AD_VIEW extends View> {
	public void load2();

	public void pause2();

	public void destroy2();

	public void resume2();

	public boolean isLoaded();

	public View getFrameView();
}
