/*
 * Holds fixed Android resource id constants. LayoutIds are passed to inflate to build the native
 * ad frame, the native ad layout, the Facebook banner container and the ad dialog. ViewIds are
 * passed to findViewById to reach views inside those layouts. The values are literals, so they
 * must equal the app's actual resource ids, or findViewById returns null or an unrelated view.
 */
package com.lib;

public final class AdResourceIds {
	public static final class LayoutIds {
		public static final int banner_facebook_container = 2130968613;
		public static final int facebeek_native_ad_layout01 = 2130968621;
		public static final int facebook_ad_frame01 = 2130968622;
		public static final int layout_facebook_dialog = 2130968631;
	}

	public static final class ViewIds {
		public static final int ad = 2131558556;
		public static final int ad_choices_container = 2131558547;
		public static final int banner_container = 2131558519;
		public static final int close = 2131558561;
		public static final int ll_header = 2131558543;
		public static final int native_ad_body = 2131558550;
		public static final int native_ad_call_to_action = 2131558551;
		public static final int native_ad_container = 2131558552;
		public static final int native_ad_icon = 2131558544;
		public static final int native_ad_media = 2131558548;
		public static final int native_ad_social_context = 2131558549;
		public static final int native_ad_title = 2131558545;
		public static final int native_ad_unit = 2131558542;
		public static final int sponsored_label = 2131558546;
	}
}
