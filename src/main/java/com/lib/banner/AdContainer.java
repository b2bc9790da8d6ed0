/*
 * Rotates a list of banner ads as pages of a vertical pager and forwards pause, resume and destroy
 * calls to every banner. setAds installs the list and starts loading each banner. With more than
 * one banner, it schedules a repeating task that moves one page forward. The task then waits ten
 * seconds when the new page's banner has loaded, or one millisecond when it has not. Touch input
 * is not handled, so pages change only through that task, and detaching from the window cancels
 * it. The container implements BannerAd itself: its own getFrameView and getAdView return null,
 * and isLoaded returns false.
 */
package com.lib.banner;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;

import com.app.widget.DurationScroller;
import com.app.widget.VerticalViewPager;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class AdContainer extends VerticalViewPager implements BannerAd {

	/**
	 * Banners shown as pages in list order; setAds replaces the whole list.
	 */
	List<BannerAd> ads = new ArrayList<BannerAd>();
	AdPagerAdapter adapter;
	Handler handler = new Handler();
	/**
	 * Current rotation task; removed before a new one is made and when the view is detached.
	 */
	Runnable autoScrollTask;

	public AdContainer(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	// Replaces the pager's scroller to get a fixed page-change duration.
	private void init() {
		try {
			// Reflection on ViewPager's private scroller field. If the field is absent or cannot
			// be set on this object, the exceptions are caught and the default scroller stays.
			Field scrollerField = ViewPager.class.getDeclaredField("mScroller");
			scrollerField.setAccessible(true);
			DurationScroller scroller = new DurationScroller(getContext(),
					new LinearInterpolator());
			scrollerField.set(this, scroller);
			// Each animated page change then takes 400 milliseconds; the duration is set on the
			// same object just installed.
			scroller.setDuration(400);
		} catch (NoSuchFieldException e) {
		} catch (IllegalArgumentException e) {
		} catch (IllegalAccessException e) {
		}
	}

	public AdContainer(Context context) {
		super(context);
		init();
	}

	@Override
	public void load2() {
	}

	public View getAdView() {
		return null;
	}

	@Override
	public void pause2() {
		for (BannerAd ad : ads) {
			ad.pause2();
		}
	}

	@Override
	public void destroy2() {
		for (BannerAd ad : ads) {
			ad.destroy2();
		}
	}

	@Override
	public void resume2() {
		for (BannerAd ad : ads) {
			ad.resume2();
		}
	}

	@Override
	public boolean isLoaded() {
		return false;
	}

	public List<BannerAd> getAds() {
		return ads;
	}

	class AdPagerAdapter extends PagerAdapter {

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		@Override
		public int getCount() {
			// With no list, the pager shows zero pages instead of failing.
			return ads == null ? 0 : ads.size();
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// The banner's frame view is both attached and returned as the page key, so
			// isViewFromObject can match pages by identity.
			container.addView(ads.get(position).getFrameView());
			return ads.get(position).getFrameView();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

	}

	@Override
	public View getFrameView() {
		return null;
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		handler.removeCallbacks(autoScrollTask);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Returning false from both touch methods means swipes are neither intercepted nor
		// handled.
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		return false;
	}

	public void setAds(final List<BannerAd> ads) {
		this.ads = ads;
		adapter = new AdPagerAdapter();
		this.setAdapter(adapter);
		// An offscreen limit equal to the list size keeps every page instantiated, so no banner's
		// view is torn down while another page shows.
		this.setOffscreenPageLimit(ads.size());
		for (final BannerAd ad : ads) {
			ad.load2();
		}

		// Any earlier rotation stops before the new list takes over; with zero or one banner no
		// new task is scheduled.
		handler.removeCallbacks(autoScrollTask);
		if (ads.size() > 1) {
			// Rotates pages; a page whose ad has not loaded is skipped almost at once.
			autoScrollTask = new Runnable() {

				@Override
				public void run() {
					// The modulo wraps around: with 3 banners, page 2 moves to page 0. The delay
					// is then chosen from the page just moved to.
					setCurrentItem(
							(getCurrentItem() + 1) % adapter.getCount(), true);
					handler.postDelayed(this, ads.get(getCurrentItem())
							.isLoaded() ? 10000 : 1);
				}
			};
			handler.postDelayed(autoScrollTask,
					ads.get(getCurrentItem()).isLoaded() ? 10000 : 1);
		}

	}
}
