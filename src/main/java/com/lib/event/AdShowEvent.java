/*
 * Posted through EventBus by bindNativeAd with the placement key just shown.
 */
package com.lib.event;

public class AdShowEvent {

	public AdShowEvent(String key) {
		this.key = key;
	}

	String key;
}
