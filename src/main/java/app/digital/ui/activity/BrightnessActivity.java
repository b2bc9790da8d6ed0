package app.digital.ui.activity;

import android.annotation.SuppressLint;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;

import com.common.util.DisplayUtils;
import com.sdk.module.SdkModule;
import com.session.tracker.SessionTracker;

import app.digital.app.App;
import sdk.setup.core.api.SdkInitializer;

/**
 * Base activity that adds swipe-driven window brightness and optional immersive mode. The static
 * savedBrightness carries the chosen level from one screen to the next.
 */
public class BrightnessActivity extends AppCompatActivity {
    private boolean immersive = false;
    private int sdkVersion;
    float touchStartY = 0;
    float brightness;
    private boolean swipeEnabled = true;
    /**
     * Shared by every instance. A value of -1 means nothing has been saved yet, so onResume leaves
     * the window brightness alone.
     */
    static float savedBrightness = -1;
    private int touchSlop;

    /**
     * Clamps the value to 0.015..1. For example, 1.4 becomes 1 and 0.0 becomes 0.015, so a
     * negative value never reaches the window through this method.
     */
    public void setBrightness(float value) {
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.screenBrightness = value;
        if (attributes.screenBrightness > 1) {
            attributes.screenBrightness = 1;
        } else if (attributes.screenBrightness < 0.015) {
            attributes.screenBrightness = (float) 0.015;
        }
        getWindow().setAttributes(attributes);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (this.swipeEnabled) {
            switch (event.getAction()) {
                // Down (0) records where the swipe starts, up (1) saves the result and move (2)
                // adjusts the brightness.
                case 0:
                    touchStartY = event.getY();
                    break;
                case 1:
                    savedBrightness = this.getWindow().getAttributes().screenBrightness;
                    break;
                case 2:
                    // Vertical swipes below the top edge adjust the screen brightness
                    if (touchStartY > DisplayUtils.dpToPx(this, 50.0F)) {
                        // A swipe of one third of the window height changes brightness by 1.0. For
                        // example, 500 px up on a 1500 px window adds 1.0. Before anything is
                        // saved, abs(-1) makes the base 1.0.
                        brightness = Math.abs(savedBrightness)
                                + ((touchStartY - event.getY()) * 3) / (float) getWindow().getDecorView().getHeight();
                        setBrightness(brightness);
                    }
                    break;
            }
        }
        // Always passes the event on, so child views still receive it.
        return super.dispatchTouchEvent(event);
    }

    protected void setImmersiveMode() {
        this.immersive = true;
        if (this.sdkVersion >= 19) {
            // Sticky immersive mode: hide status and navigation bars
            getWindow().getDecorView().setSystemUiVisibility(5894);
            final View decorView = getWindow().getDecorView();
            decorView.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {

                @Override
                public void onSystemUiVisibilityChange(int visibility) {
                    // Reapplies the flags whenever the system clears bit 4, so the bars hide again
                    // after the user reveals them.
                    if ((visibility & 4) == 0) {
                        decorView.setSystemUiVisibility(5894);
                    }
                }
            });
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Resources res = super.getResources();
        // Resources are reset to a default configuration before the window is built.
        Configuration config = new Configuration();
        config.setToDefaults();
        res.updateConfiguration(config, res.getDisplayMetrics());

        this.sdkVersion = Build.VERSION.SDK_INT;
        // The window feature and flags must be set before super.onCreate adds content.
        requestWindowFeature(1);
        getWindow().setFlags(1024, 1024);
        super.onCreate(savedInstanceState);
        SdkInitializer.initialize(this, new SdkModule());
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        getWindow().getDecorView().setBackgroundDrawable(new ColorDrawable(0));
        touchSlop = ViewConfiguration.get(App.instance).getScaledTouchSlop();
    }

    @Override
    protected void onPause() {
        super.onPause();
        SessionTracker.onPause(this);

    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reapplies the value saved on the last release, including a value saved by another
        // instance.
        if (savedBrightness != -1) {
            setBrightness(savedBrightness);
        }

        SessionTracker.onResume(this);

    }

    @Override
    @SuppressLint("NewApi")
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The flags are set again when focus returns, for example after a dialog closes.
        if (this.sdkVersion >= 19 && hasFocus && this.immersive) {
            getWindow().getDecorView().setSystemUiVisibility(5894);
        }

    }

    public void setSwipeEnabled(boolean enabled) {
        swipeEnabled = enabled;
    }
}
