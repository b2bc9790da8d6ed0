package app.digital.ui.widget;

/**
 * Native access to ICU locale functions.
 */
public final class ICU {

  /**
   * Returns the best possible localized form of the given skeleton for the given locale.
   */
  public static native String getBestDateTimePattern(String skeleton, String localeName);

  /**
   * Loads locale data for the given locale into the result.
   */
  static native boolean initLocaleDataImpl(String localeName, LocaleClockFormats result);
}
