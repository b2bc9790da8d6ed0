package com.facebook.ads.internal.action;

/** Stand-in for a Facebook Audience Network SDK internal in this project: the ad action types. */
public enum AdActionType {
    OPEN_STORE,
    OPEN_LINK,
    PASSTHROUGH,
    NONE
}
