/*
 * Parses a JSON ad configuration with Gson into three placements under the "home", "home_banner"
 * and "skin" keys. Each placement holds lists of ad unit ids per network, read from the "admob",
 * "facebook" and "mopub" keys. parse catches every exception and returns null instead. A placement
 * or network key missing from the JSON leaves its field null, so callers must check each getter's
 * result.
 */
package com.lib;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class AdConfig {

	public class NetworkIds {
		public ArrayList<String> getAdmobIds() {
			return admobIds;
		}

		public ArrayList<String> getFacebookIds() {
			return facebookIds;
		}

		public ArrayList<String> getMopubIds() {
			return mopubIds;
		}

		@SerializedName("admob")
		private ArrayList<String> admobIds;

		@SerializedName("facebook")
		private ArrayList<String> facebookIds;

		@SerializedName("mopub")
		private ArrayList<String> mopubIds;

	}

	@SerializedName("home")
	private NetworkIds home;

	@SerializedName("home_banner")
	private NetworkIds homeBanner;

	@SerializedName("skin")
	private NetworkIds skin;

	// Returns null when the JSON cannot be parsed.
	public static AdConfig parse(String json) {
		AdConfig config = null;
		try {
			config = new Gson().fromJson(json, AdConfig.class);
		} catch (Exception e) {
		}
		return config;
	}

	public NetworkIds getHome() {
		return home;
	}

	public NetworkIds getHomeBanner() {
		return homeBanner;
	}

	public NetworkIds getSkin() {
		return skin;
	}
}
