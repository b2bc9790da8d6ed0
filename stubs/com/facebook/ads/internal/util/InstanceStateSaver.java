package com.facebook.ads.internal.util;

/** Stand-in for a Facebook Audience Network SDK internal in this project: state to save. */
public interface InstanceStateSaver<T> {

    T getSaveInstanceState();
}
