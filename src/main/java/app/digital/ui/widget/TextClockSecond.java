/*
 * Shows the current seconds of the clock as view text and keeps them current while the view is
 * attached to a window. Construction resolves the format strings, builds the calendar and marks
 * seconds as shown. Attaching registers a broadcast receiver for time and zone events and a
 * settings observer, then starts a loop on the view's handler that redraws and reposts itself at
 * each next whole second of uptime. Broadcasts, settings changes and the setters all end in
 * updateTime, which stamps the calendar with wall-clock time and formats it. Detaching removes
 * both listeners and the pending tick, with the attached flag keeping attach and detach paired.
 */
package app.digital.ui.widget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.SystemClock;
import android.provider.Settings;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.util.Log;
import android.view.ViewDebug;
import android.widget.RemoteViews;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

@RemoteViews.RemoteView
public class TextClockSecond extends ClockTextView {
  /**
   * Fallback patterns, used by pickFormat only when both the 12- and 24-hour strings are null.
   */
  public static final CharSequence DEFAULT_12_HOUR_FORMAT;
  public static final CharSequence DEFAULT_24_HOUR_FORMAT;

  static {
    DEFAULT_12_HOUR_FORMAT = "h:mm a";
    // Above API 17 the 24-hour pattern uses H; older platforms get k.
    DEFAULT_24_HOUR_FORMAT = Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR1 ? "H:mm" : "k:mm";
  }

  /**
   * Tried first by pickFormat. The attribute constructor sets both to "ss", while the context-only
   * constructor leaves them null for initFormats to fill from the locale.
   */
  private CharSequence format12Hour;
  private CharSequence format24Hour;
  @ViewDebug.ExportedProperty
  private CharSequence format;
  TextSizeAdjuster autoSizer;
  /**
   * Reused for every render and replaced by updateCalendar whenever the zone changes; it must
   * exist before updateTime runs, which initFormats ensures during construction.
   */
  private Calendar calendar;
  /**
   * Zone id for the calendar. null means the device default, and only then does a zone-change
   * broadcast rebuild the calendar.
   */
  private String timeZone;
  @ViewDebug.ExportedProperty
  private boolean secondsShown;
  /**
   * Prevents registering twice on attach and unregistering twice on detach.
   */
  private boolean attached;
  /**
   * Fires on any change under Settings.System, including the 24-hour setting, and re-resolves the
   * format and redraws. Its Handler binds to the constructing thread's looper, so the view must be
   * built on a looper thread.
   */
  private final ContentObserver settingsObserver = new ContentObserver(new Handler()) {
    @Override
    public void onChange(boolean selfChange) {
      TextClockSecond.this.onTimeFormatChanged();
      TextClockSecond.this.updateTime();
    }

    @Override
    public void onChange(boolean selfChange, Uri uri) {
      TextClockSecond.this.onTimeFormatChanged();
      TextClockSecond.this.updateTime();
    }
  };
  private final BroadcastReceiver timeZoneReceiver = new BroadcastReceiver() {
    @Override
    public void onReceive(Context context, Intent intent) {
      // An explicit timeZone pins the calendar, so the broadcast's zone is applied only when none
      // is set; every received action still redraws.
      if (TextClockSecond.this.timeZone == null && Intent.ACTION_TIMEZONE_CHANGED.equals(intent.getAction())) {
        String tz = intent.getStringExtra(Intent.EXTRA_TIMEZONE);
        TextClockSecond.this.updateCalendar(tz);
      }
      TextClockSecond.this.updateTime();
    }
  };
  private final Runnable tickRunnable = new Runnable() {
    @Override
    public void run() {
      TextClockSecond.this.updateTime();
      // Example: uptime 12345 ms gives next = 12345 + (1000 - 345) = 13000; at exactly 13000 it
      // gives 14000, so the next post is always in the future.
      long now = SystemClock.uptimeMillis();
      // schedule the next update at the start of the next second
      long next = now + (1000 - (now % 1000));
      // postAtTime uses the uptime base, matching now. The loop continues until removeCallbacks
      // runs in onDetachedFromWindow or updateFormat.
      TextClockSecond.this.getHandler().postAtTime(TextClockSecond.this.tickRunnable, next);
    }
  };

  /**
   * Leaves both patterns and timeZone null, so initFormats takes the locale's patterns and the
   * calendar follows the device zone.
   */
  public TextClockSecond(Context context) {
    super(context);
    initFormats();
  }

  public TextClockSecond(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public TextClockSecond(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    this.format12Hour = "ss";
    if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN_MR1) {
      this.format24Hour = "ss";
    } else {
      this.format24Hour = "ss";
    }
    // Pattern Z renders the default zone's offset at this instant, for example +0530, which the
    // next lines turn into GMT+05:30. The GMT calendar only supplies the instant.
    Calendar gmtCalendar = Calendar.getInstance(TimeZone.getTimeZone("GMT"), Locale.getDefault());
    Date date = gmtCalendar.getTime();
    SimpleDateFormat sdf = new SimpleDateFormat("Z");
    String zoneOffset = sdf.format(date);
    // If the offset string is shorter than three characters, substring throws and the raw offset
    // is kept as the zone id.
    try {
      zoneOffset = "GMT" + zoneOffset.substring(0, 3) + ":" + zoneOffset.substring(3);
      Log.v("time_zone", zoneOffset);
      this.timeZone = zoneOffset;
    } catch (Exception e) {
      this.timeZone = zoneOffset;
    }
    // Must follow the zone assignment so that updateCalendar sees it.
    initFormats();
  }

  /**
   * Returns the first non-null of the two patterns, else the default, and callers pass the
   * preferred pattern first: (null, "ss", d) gives "ss".
   */
  private static CharSequence pickFormat(CharSequence format12, CharSequence format24, CharSequence defaultFormat) {
    if (format12 == null) {
      if (format24 != null) {
        return format24;
      }
      return defaultFormat;
    }
    return format12;
  }

  /**
   * TimeZone.getTimeZone falls back to GMT for an id it cannot parse, so a bad id gives a GMT
   * calendar rather than an error.
   */
  private void updateCalendar(String tz) {
    if (tz != null) {
      this.calendar = Calendar.getInstance(TimeZone.getTimeZone(tz));
    } else {
      this.calendar = Calendar.getInstance();
    }
  }

  /**
   * needRegister is false during construction, when there is no window to post to, and true for
   * later format changes.
   */
  private void updateFormat(boolean needRegister) {
    if (is24HourModeEnabled()) {
      if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN_MR1) {
        this.format = pickFormat(this.format24Hour, this.format12Hour, DEFAULT_24_HOUR_FORMAT);
      } else {
        this.format = pickFormat(this.format24Hour, this.format12Hour, DEFAULT_24_HOUR_FORMAT);
      }
    } else {
      this.format = pickFormat(this.format12Hour, this.format24Hour, DEFAULT_12_HOUR_FORMAT);
    }
    boolean oldSeconds = this.secondsShown;
    this.secondsShown = true;
    // Starts or stops the loop only when attached and secondsShown actually flipped; construction
    // already sets it to true, so later calls find no flip.
    if (needRegister && this.attached && oldSeconds != this.secondsShown) {
      if (oldSeconds) {
        getHandler().removeCallbacks(this.tickRunnable);
      } else {
        this.tickRunnable.run();
      }
    }
  }

  /**
   * Fills missing patterns from the locale, then builds the calendar and resolves format; runs
   * from the constructors, before any attach.
   */
  private void initFormats() {
    if (this.format12Hour == null || this.format24Hour == null) {
      LocaleClockFormats formats = LocaleClockFormats.forLocale(getContext().getResources().getConfiguration().locale);
      if (this.format12Hour == null) {
        this.format12Hour = formats.format12Hour;
      }
      if (this.format24Hour == null) {
        this.format24Hour = formats.format24Hour;
      }
    }
    updateCalendar(this.timeZone);
    updateFormat(false);
  }

  private void onTimeFormatChanged() {
    updateFormat(true);
  }

  private void registerTimeReceiver() {
    IntentFilter filter = new IntentFilter();
    filter.addAction(Intent.ACTION_TIME_TICK);
    filter.addAction(Intent.ACTION_TIME_CHANGED);
    filter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
    // Passing getHandler() delivers broadcasts on the view's thread; ACTION_TIME_TICK adds a
    // per-minute redraw beside the per-second loop.
    getContext().registerReceiver(this.timeZoneReceiver, filter, null, getHandler());
  }

  private void registerSettingsObserver() {
    // true also observes descendant URIs, so a change to any system setting triggers a redraw.
    getContext().getContentResolver().registerContentObserver(Settings.System.CONTENT_URI, true, this.settingsObserver);
  }

  private void unregisterTimeReceiver() {
    getContext().unregisterReceiver(this.timeZoneReceiver);
  }

  private void unregisterSettingsObserver() {
    getContext().getContentResolver().unregisterContentObserver(this.settingsObserver);
  }

  /**
   * Renders with format24Hour regardless of the 12/24-hour mode or the resolved format field.
   */
  private void updateTime() {
    this.calendar.setTimeInMillis(System.currentTimeMillis());
    setText(DateFormat.format(this.format24Hour, this.calendar));
  }

  /**
   * Reads the system 24-hour preference, which can change while the view lives; the settings
   * observer re-reads it.
   */
  public boolean is24HourModeEnabled() {
    return DateFormat.is24HourFormat(getContext());
  }

  public CharSequence getFormat() {
    return this.format;
  }

  @ViewDebug.ExportedProperty
  public CharSequence getFormat12Hour() {
    return this.format12Hour;
  }

  @ViewDebug.ExportedProperty
  public CharSequence getFormat24Hour() {
    return this.format24Hour;
  }

  public String getTimeZone() {
    return this.timeZone;
  }

  @Override
  protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    if (!this.attached) {
      this.attached = true;
      registerTimeReceiver();
      registerSettingsObserver();
      // Rebuilding the calendar picks up a zone change missed while detached, before the first
      // render.
      updateCalendar(this.timeZone);
      if (this.secondsShown) {
        // Running the tick directly renders now and schedules the next second boundary.
        this.tickRunnable.run();
      } else {
        updateTime();
      }
    }
  }

  @Override
  protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    if (this.attached) {
      unregisterTimeReceiver();
      unregisterSettingsObserver();
      // Stops the loop; otherwise the runnable would keep reposting itself on the handler.
      getHandler().removeCallbacks(this.tickRunnable);
      this.attached = false;
    }
  }


  @Override
  protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
    super.onSizeChanged(width, height, oldWidth, oldHeight);
    // Created on the first size change and reused afterwards, receiving every later size change.
    if (this.autoSizer == null) {
      this.autoSizer = new TextSizeAdjuster(getContext());
      this.autoSizer.setTarget(this, 1.2f);
    }
    this.autoSizer.adjustTextSize(width, height, oldWidth, oldHeight);
  }

  /**
   * Re-resolves format and redraws at once; the per-second loop is unaffected.
   */
  public void setFormat12Hour(CharSequence format) {
    this.format12Hour = format;
    onTimeFormatChanged();
    updateTime();
  }

  public void setFormat24Hour(CharSequence format) {
    this.format24Hour = format;
    onTimeFormatChanged();
    updateTime();
  }

  /**
   * null returns the calendar to the device default zone and lets zone broadcasts update it again.
   */
  public void setTimeZone(String timeZone) {
    this.timeZone = timeZone;
    updateCalendar(timeZone);
    updateTime();
  }
}
