/*
 * Collects AdMob native ads ahead of time and later shows them in a centered sheet that cannot be
 * cancelled. prepare reads the ad configuration from remote config and starts one AdLoader per
 * skin AdMob id, and each app-install or content ad that arrives is appended to the static ads
 * list. show copies the non-null entries, reverses them so the latest arrival comes first, and
 * hands them to NativeAdAdapter. Tapping any row or the close button dismisses the sheet, and the
 * caller's dismiss listener is passed straight through.
 */
package app.digital.ads;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.digital.ui.activity.HomeActivity;

import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.OnDismissListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.lib.AdConfig;
import com.utils.Analytics;

import d.f.g.clock.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SkinDialog {

        public interface SkinDialogListener{

        }

        /**
         * Shared by prepare and show. Entries are never removed here, so each prepare call adds to
         * what earlier calls loaded.
         */
        static List<NativeAd> ads = new ArrayList<>();
        public static void onItemBound(Context context, int position,SkinDialogListener listener){
        }

        /**
         * Loads a native ad for each AdMob id of the ad configuration's skin section; each one
         * that loads is added to ads.
         */
        public static void prepare(Context context){
            AdConfig config = AdConfig.parse(FirebaseRemoteConfig.getInstance().getString(HomeActivity.AD_CONFIG_KEY));
            // If any level of the configuration is missing, prepare returns quietly without
            // loading anything.
            if(config == null || config.getSkin() == null || config.getSkin().getAdmobIds() == null){
                return;
            }
            for(String id : config.getSkin().getAdmobIds()){
                new AdLoader.Builder(context, id)
                        .forAppInstallAd(ad -> ads.add(ad))
                        .forContentAd(ad -> ads.add(ad))
                        .withAdListener(new AdListener() {
                            @Override
                            public void onAdFailedToLoad(int i) {
                                // A failed id only logs its error code, and the other ids keep
                                // loading.
                                Analytics.logEvent("skin_native_onAdFailedToLoad:"+i);
                            }
                        })
                        .build()
                        .loadAd(new AdRequest.Builder().build());
            }
        }

        public static void show(Context context, OnDismissListener dismissListener){
            // The copy is reversed so the shared list keeps its order. For example, ads [A, B, C]
            // are shown as C, B, A.
            List<NativeAd> shownAds = new ArrayList<NativeAd>();

            for(int i=0;i< ads.size();i++){
                if(ads.get(i) != null){
                    shownAds.add(ads.get(i));
                }
            }

            Collections.reverse(shownAds);
            DialogPlus dialog = DialogPlus.newDialog(context)
                    .setHeader(R.layout.title_share)
                    .setAdapter(new NativeAdAdapter(shownAds))
                    .setExpanded(true)
                    .setGravity(Gravity.CENTER)
                    .setContentHeight(FrameLayout.LayoutParams.WRAP_CONTENT)
                    .setCancelable(false)
                    .setContentBackgroundResource(R.drawable.dialog_skin_bg)
                    .setOverlayBackgroundResource(android.R.drawable.screen_background_dark_transparent)
                    .setOnItemClickListener((clickedDialog, item, itemView, position) -> {
                        // Any row tap only closes the sheet.
                        clickedDialog.dismiss();
                    })

                    .setOnDismissListener(dismissListener)

                    .setExpanded(false)
                    .create();
            ((TextView) dialog
                    .findViewById(R.id.more)).setText("");
            // The close button hides the holder view before dismissing. Because the sheet is not
            // cancellable, this and row taps are its only ways to close.
            dialog.findViewById(R.id.close).setOnClickListener(view -> {
                dialog.getHolderView().setVisibility(View.GONE);
                dialog.dismiss();
            });
            // The ad frame is always hidden here, because the rows themselves are the ads.
            dialog.findViewById(R.id.ad_frame).setVisibility(View.GONE);

            dialog.show();


        }




}
