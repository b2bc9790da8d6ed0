/*
 * Shows a list of native ads, building each row from one of two layouts depending on whether the
 * ad is an app-install ad or a content ad. getItemViewType picks the layout, and getView inflates
 * it and keeps its child views in a holder. getView then registers those children with the ad's
 * wrapper view and fills in the headline, body, button text and an image loaded through Glide. The
 * adapter keeps the caller's list object rather than a copy, so size and order are read from that
 * list at each call.
 */
package app.digital.ads;

import android.support.v7.widget.AppCompatButton;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.google.android.gms.ads.formats.NativeContentAdView;

import d.f.g.clock.R;

import java.util.ArrayList;
import java.util.List;

class NativeAdAdapter extends BaseAdapter {
    /**
     * Starts empty but is replaced by the constructor's list; every position passed to the adapter
     * must index into it.
     */
    List<NativeAd> ads = new ArrayList<>();

    public NativeAdAdapter(List<NativeAd> ads) {
        this.ads = ads;
    }

    @Override
    public int getViewTypeCount() {
        // Reports three types, but the types actually returned are 0 for install ads, 1 for
        // content ads and the base class value, 0, for any other ad.
        return 3;
    }

    @Override
    public int getItemViewType(int position) {
        if (ads.get(position) instanceof NativeAppInstallAd) return 0;
        if (ads.get(position) instanceof NativeContentAd) return 1;
        return super.getItemViewType(position);
    }

    @Override
    public int getCount() {
        return ads.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // View reuse is disabled: a fresh view is always inflated.
        if (false) {
            holder = (ViewHolder) convertView.getTag();

            if (getItemViewType(position) == 0) {
                convertView = null;
            } else {
                convertView = null;
            }
        } else {
            // Install rows (type 0) use the install layout; every other type uses the content
            // layout.
            if (getItemViewType(position) == 0) {
                convertView = View.inflate(parent.getContext(), R.layout.ad_item_install, null);
            } else {
                convertView = View.inflate(parent.getContext(), R.layout.ad_item_content, null);
            }

            // The holder keeps the four child views so they are looked up once per inflated row;
            // both layouts must provide the same four ids.
            holder = new ViewHolder();
            convertView.setTag(holder);
            holder.icon = (ImageView) convertView.findViewById(R.id.icon);
            holder.title = (TextView) convertView.findViewById(R.id.title);
            holder.description = (TextView) convertView.findViewById(R.id.desc);
            holder.action = (AppCompatButton) convertView.findViewById(R.id.action);

        }

        if (getItemViewType(position) == 0) {
            NativeAppInstallAd ad = (NativeAppInstallAd) ads.get(position);
            // Both layouts wrap their content in a view with the same id, so the ad view is found
            // the same way for either kind.
            NativeAppInstallAdView adView = (NativeAppInstallAdView) convertView.findViewById(R.id.ad_aaa);
            // Each child is registered for the asset it shows before the ad is attached with
            // setNativeAd.
            adView.setIconView(holder.icon);
            adView.setHeadlineView(holder.title);
            adView.setBodyView(holder.description);
            adView.setCallToActionView(holder.action);
            adView.setNativeAd(ad);

            holder.title.setText(ad.getHeadline());
            holder.description.setText(ad.getBody());
            holder.action.setText("Install");

            // The icon is loaded only when the ad supplies one; otherwise the image view keeps
            // what the freshly inflated layout shows.
            if (ad.getIcon() != null)
                Glide.with(parent.getContext())
                        .load(ad.getIcon().getUri())
                        .into(holder.icon);

        } else {
            NativeContentAd ad = (NativeContentAd) ads.get(position);
            NativeContentAdView adView = (NativeContentAdView) convertView.findViewById(R.id.ad_aaa);
            adView.setLogoView(holder.icon);
            adView.setHeadlineView(holder.title);
            adView.setBodyView(holder.description);
            adView.setCallToActionView(holder.action);
            adView.setNativeAd(ad);

            holder.action.setText("Visit");

            holder.title.setText(ad.getHeadline());
            holder.description.setText(ad.getBody());

            // Content ads fill the same image view from the logo first, then from the first of the
            // ad's images, and leave it untouched when neither exists.
            if (ad.getLogo() != null) {
                Glide.with(parent.getContext())
                        .load(ad.getLogo().getUri())
                        .into(holder.icon);
            } else if (ad.getImages() != null && ad.getImages().size() > 0) {
                // Passed as a string here, while the logo branch passes the Uri itself; Glide
                // accepts both.
                Glide.with(parent.getContext())
                        .load(ad.getImages().get(0).getUri().toString())
                        .into(holder.icon);
            }
        }


        return convertView;
    }

    /**
     * Per-row cache of child views, stored as the row's tag.
     */
    class ViewHolder {
        ImageView icon;
        TextView title;
        TextView description;
        AppCompatButton action;
    }
}
