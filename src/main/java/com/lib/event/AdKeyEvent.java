/*
 * Event object carrying a placement key fixed at construction.
 */
package com.lib.event;

public class AdKeyEvent {

	private String key;

	public AdKeyEvent(String key) {
		this.key = key;
	}
}
