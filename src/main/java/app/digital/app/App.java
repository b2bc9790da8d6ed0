/*
 * Sets up process-wide state when the application starts: it resets the resource configuration,
 * starts analytics, Firebase and Flurry, and builds the list of color themes from a resource
 * array. The chosen theme index is kept in shared preferences under the key "theme". onCreate
 * reads that index and changeTheme advances and saves it, and both publish the result in the
 * static currentTheme. Other code reaches this object, the main-thread handler and the theme
 * through static fields, which onCreate sets.
 */
package app.digital.app;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;

import com.config.flags.FeatureSwitch;
import com.utils.Analytics;
import com.utils.Core;
import com.flurry.android.FlurryAgent;
import com.google.firebase.FirebaseApp;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.lib.theme.ThemeConfig;

import d.f.g.clock.R;

import java.util.ArrayList;
import java.util.List;

public class App extends Application {
    public static Handler mainHandler;
    public static App instance = null;
    /**
     * Filled in resource-array order by onCreate; changeTheme and onCreate divide by its size, so
     * it must not be empty.
     */
    static List<ThemeConfig> themes = new ArrayList<>();
    public static ThemeConfig currentTheme;
    SharedPreferences prefs;
    /**
     * Right after startup it may hold the raw stored value, up to 99; every use reduces it modulo
     * the theme count.
     */
    private int themeIndex = 0;

    private void saveTheme(int index) {
        // commit writes synchronously, so the new index is stored before changeTheme returns.
        prefs.edit().putInt("theme", index).commit();
    }

    public static Context getInstance() {
        return instance;
    }

    private int loadTheme() {
        // With nothing saved, a random value from 0 to 99 is returned and not saved; with 4 themes
        // a draw of 57 selects theme 57 % 4 = 1.
        return prefs.getInt("theme", (int) (Math.random() * 100));
    }


    public void changeTheme() {
        Analytics.logEvent("changeTheme");

        // With 4 themes, index 3 becomes 4 and then 0, wrapping to the first theme; a raw 57
        // becomes 58 % 4 = 2, the theme after the one shown.
        themeIndex++;
        themeIndex %= themes.size();
        saveTheme(themeIndex);

        currentTheme = themes.get(themeIndex);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Core.init(this);
        Resources res = super.getResources();
        // Replaces the resource configuration with a default one before any further resources are
        // read.
        Configuration config = new Configuration();
        config.setToDefaults();
        res.updateConfiguration(config, res.getDisplayMetrics());
        Analytics.init(this);

        prefs = getSharedPreferences("config", Context.MODE_PRIVATE);

        instance = this;
        mainHandler = new Handler(Looper.getMainLooper());
        FirebaseApp.initializeApp(this);

        // A fetch with zero cache expiry asks for fresh remote values; they are not activated
        // here.
        FirebaseRemoteConfig.getInstance().fetch(0);

        TypedArray tr = getResources().obtainTypedArray(R.array.themes);


        for (int i = 0; i < tr.length(); i++) {

            // The order of this attribute array fixes the indexes read below: 0 primary color, 1
            // text, 2 text background, 3 rect color, 4 icon, 5 name.
            TypedArray ta = obtainStyledAttributes(tr.getResourceId(i, -1),
                    new int[]{
                            R.attr.colorPrimary,
                            R.attr.colorText,
                            R.attr.colorTextBg,
                            R.attr.colorRectColor,
                            R.attr.colorIcon,
                            R.attr.name});

            // Any color the style lacks falls back to black.
            int color = ta.getColor(0, Color.BLACK);
            int colorText = ta.getColor(1, Color.BLACK);
            int colorTextBg = ta.getColor(2, Color.BLACK);
            int colorRectBg = ta.getColor(3, Color.BLACK);
            int colorIcon = ta.getColor(4, Color.BLACK);
            String name = ta.getString(5);

            ta.recycle();

            // currentTheme doubles as the loop variable, so after the loop it holds the last theme
            // until it is reassigned from the saved index.
            currentTheme = new ThemeConfig(color, colorText, colorTextBg, colorRectBg, colorIcon);
            currentTheme.setLabel(name);
            themes.add(currentTheme);
        }

        tr.recycle();
        themeIndex = loadTheme();
        currentTheme = themes.get(themeIndex % themes.size());


        FeatureSwitch.setEnabled(false);

        new FlurryAgent.Builder()
                .withLogEnabled(true)
                .withListener(SessionListener.getInstance())
                .build(this, getString(R.string.flurry_id));



    }
}
