package com.lib.theme;

/**
 * The colours of one theme, read from a style of the themes array.
 */
public class ThemeConfig {
	public final int backgroundColor;
	public final int textColor;
	public final int textBgColor;
	public final int rectBgColor;
	public final int iconColor;
	public String label;

	public ThemeConfig(int backgroundColor, int textColor, int textBgColor, int rectBgColor, int iconColor) {
		this.backgroundColor = backgroundColor;
		this.textColor = textColor;
		this.textBgColor = textBgColor;
		this.rectBgColor = rectBgColor;
		this.iconColor = iconColor;
	}

	public void setLabel(String label) {
		this.label = label;
	}
}
