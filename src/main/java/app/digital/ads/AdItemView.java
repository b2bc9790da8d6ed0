/*
 * Builds one shared ad row from item_ad_inner and keeps the row and its child views in static
 * fields, so every caller of getInstance works on the same views. Only the first call's Context
 * inflates the row; contexts passed later are ignored. applyColors then tints the title with the
 * current theme's text color and the description with that color at reduced opacity.
 */
package app.digital.ads;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.AppCompatButton;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import app.digital.app.App;

import d.f.g.clock.R;

public class AdItemView {
    private static AdItemView instance;
    static View view;
    static ViewHolder holder;

    /**
     * The action button is hidden here, and no other code in this class makes it visible again.
     */
    private AdItemView(Context context) {
        view = View.inflate(context, R.layout.item_ad_inner, null);
        holder = new ViewHolder();
        holder.icon = (ImageView) view.findViewById(R.id.icon);
        holder.title = (TextView) view.findViewById(R.id.title);
        holder.desc = (TextView) view.findViewById(R.id.desc);
        holder.action = (AppCompatButton) view.findViewById(R.id.action);
        holder.action.setVisibility(View.GONE);
    }

    /**
     * The outer null check skips locking once the instance exists. The inner check stops two
     * threads that both saw null from inflating the row twice.
     */
    public static AdItemView getInstance(Context context) {
        if (instance == null) {
            synchronized (AdItemView.class) {
                if (instance == null) {
                    instance = new AdItemView(context);
                }
            }
        }

        return instance;
    }

    public void applyColors() {
        // Keeps the theme's red, green and blue but sets alpha to 150 of 255, about 59% opacity.
        // For example, a text color of 0xFFFFFFFF gives 0x96FFFFFF.
        int descColor = Color.argb(150, Color.red(App.currentTheme.textColor), Color.green(App.currentTheme.textColor), Color.blue(App.currentTheme.textColor));
        holder.desc.setTextColor(descColor);
        holder.title.setTextColor(App.currentTheme.textColor);
    }

    public void attach(Context context, FrameLayout frame, boolean night) {
    }

    class ViewHolder {
        ImageView icon;
        TextView title;
        TextView desc;
        AppCompatButton action;
    }
}
