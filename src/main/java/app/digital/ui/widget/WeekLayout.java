/*
 * Shows seven day-name labels and colours the label for the current weekday differently from the
 * rest. On construction it inflates the row, loads the names and the two colours, builds a
 * calendar and highlights today. While attached, a broadcast receiver listens for minute ticks,
 * clock changes and time-zone changes; each broadcast re-reads the current time and recolours the
 * labels. The attached flag pairs each registration with one unregistration. A width change
 * rescales the label font to one twelfth of the width.
 */
package app.digital.ui.widget;

import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.LinearLayout;
import android.widget.RemoteViews;

import com.app.widget.DensityUtil;

import d.f.g.clock.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Marks the layout as allowed inside RemoteViews.
 */
@RemoteViews.RemoteView
public class WeekLayout extends LinearLayout {
    private int width;
    private ClockTextView[] dayViews;
    private String[] weekNames;
    private int textColor;
    private int textBgColor;

    /**
     * Set only while the receiver is registered, so repeated attach or detach calls neither
     * register it twice nor unregister it when it is not registered.
     */
    private boolean attached;
    /**
     * When non-null, this pins the calendar to that zone, and the receiver then ignores
     * zone-change broadcasts.
     */
    private String timeZoneId;
    private Calendar calendar;

    public WeekLayout(Context context) {
        super(context);
        init();
    }

    public WeekLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public WeekLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public WeekLayout(Context context, AttributeSet attrs, int defStyleAttr,
                      int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        // Lets the day labels draw beyond this layout's bounds.
        setClipChildren(false);
        Resources res = getResources();
        weekNames = res.getStringArray(R.array.week);
        inflate(getContext(), R.layout.layout_week, this);
        textColor = res.getColor(R.color.colorText);
        textBgColor = res.getColor(R.color.colorTextBg);

        // Slot i is bound to view R.id.day<i> and labelled with weekNames[i], so the week array
        // needs at least seven entries.
        dayViews = new ClockTextView[7];
        dayViews[0] = (ClockTextView) findViewById(R.id.day0);
        dayViews[1] = (ClockTextView) findViewById(R.id.day1);
        dayViews[2] = (ClockTextView) findViewById(R.id.day2);
        dayViews[3] = (ClockTextView) findViewById(R.id.day3);
        dayViews[4] = (ClockTextView) findViewById(R.id.day4);
        dayViews[5] = (ClockTextView) findViewById(R.id.day5);
        dayViews[6] = (ClockTextView) findViewById(R.id.day6);
        for (int i = 0; i < dayViews.length; i++) {
            dayViews[i].setText(weekNames[i]);
        }

        Calendar gmtCalendar = Calendar.getInstance(TimeZone.getTimeZone("GMT"),
                Locale.getDefault());
        Date date = gmtCalendar.getTime();

        // Logs the default zone's "+hhmm" offset as "GMT+hh:mm", or as it is when shorter
        SimpleDateFormat sdf = new SimpleDateFormat("Z");
        String strTz = sdf.format(date);
        try {
            // For example, "+0530" becomes "GMT+05:30".
            strTz = "GMT" + strTz.substring(0, 3) + ":" + strTz.substring(3);
            Log.v("time_zone", strTz);
        } catch (Exception e) {
            Log.v("time_zone", strTz);
        }

        // timeZoneId stays null, so the calendar follows the device zone with its daylight saving
        // shifts, and the receiver follows its changes.
        updateTimeZone(timeZoneId);
        refreshDay();
    }

    /**
     * Replaces the calendar instead of changing its zone; refreshDay must run afterwards to
     * re-read the time.
     */
    private void updateTimeZone(String timeZoneId) {
        if (timeZoneId != null) {
            calendar = Calendar.getInstance(TimeZone.getTimeZone(timeZoneId));
        } else {
            calendar = Calendar.getInstance();
        }
    }

    private final BroadcastReceiver timeZoneReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (timeZoneId == null
                    && Intent.ACTION_TIMEZONE_CHANGED.equals(intent.getAction())) {
                // This local shadows the field, so the field stays null and later zone changes are
                // still followed.
                String timeZoneId = intent.getStringExtra(Intent.EXTRA_TIMEZONE);
                updateTimeZone(timeZoneId);
            }

            // Every registered action ends here, so the minute tick moves the highlight to the new
            // day within a minute of midnight.
            refreshDay();
        }
    };

    private void registerTimeZoneReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_TIME_TICK);
        filter.addAction(Intent.ACTION_TIME_CHANGED);
        filter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
        // This runs from onAttachedToWindow after the super call, so getHandler returns the view's
        // handler and onReceive runs on its thread.
        getContext().registerReceiver(timeZoneReceiver, filter,
                null, getHandler());
    }

    private void unregisterTimeZoneReceiver() {
        getContext().unregisterReceiver(timeZoneReceiver);
    }

    private void refreshDay() {
        calendar.setTimeInMillis(System.currentTimeMillis());
        // DAY_OF_WEEK runs from Sunday = 1 to Saturday = 7, so the index is 0–6 with Sunday first.
        // For example, Wednesday (4) highlights slot 3.
        setDay(calendar.get(Calendar.DAY_OF_WEEK) - 1);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!attached) {
            attached = true;
            registerTimeZoneReceiver();

            // The receiver was off while the view was detached, so the zone and the day are
            // re-read here.
            updateTimeZone(timeZoneId);
            refreshDay();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (attached) {
            unregisterTimeZoneReceiver();
            attached = false;
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w != width) {
            width = w;
            // For example, a 720 px width gives 60 px, which then goes through DensityUtil.pxToSp.
            // The width check skips the work when only the height changed.
            int fontSize = width / 12;
            fontSize = DensityUtil.pxToSp(getContext(), fontSize);
            for (ClockTextView view : dayViews) {
                view.setTextSize(fontSize);
            }
            requestLayout();
        }
    }

    /**
     * Recolours all seven labels. An index outside 0–6 leaves every label in the background
     * colour.
     */
    public void setDay(int index) {
        for (int i = 0; i < dayViews.length; i++) {
            ClockTextView textView = dayViews[i];
            if (i == index) {
                textView.setTextColor(textColor);
            } else {
                textView.setTextColor(textBgColor);
            }
        }
    }

    /**
     * refreshDay recolours the labels at once with the new colour.
     */
    public void setTextBg(int textBg) {
        this.textBgColor = textBg;

        refreshDay();
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;

        refreshDay();
    }
}
