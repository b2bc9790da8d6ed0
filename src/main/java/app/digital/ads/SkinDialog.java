package app.digital.ads;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.c.a.a_2;
import com.c.a.k;
import com.google.android.gms.ads.formats.NativeAd;

import d.f.g.clock.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Shows the collected native ads in a centered sheet.
 */
public class SkinDialog {

        public interface SkinDialogListener{

        }

        static List<NativeAd> ads = new ArrayList<>();
        public static void onItemBound(Context context, int position,SkinDialogListener listener){
        }

        public static void prepare(Context context){
        }

        public static void show(Context context, k dismissListener){
            List<NativeAd> new_ads = new ArrayList<NativeAd>();

            // Null entries are skipped. The copy is then reversed, so the last entry of ads is
            // listed first.
            for(int i=0;i< ads.size();i++){
                if(ads.get(i) != null){
                    new_ads.add(ads.get(i));
                }
            }

            Collections.reverse(new_ads);
            a_2 sheet = a_2.a(context)
                    .a(R.layout.title_share)
                    .a(new NativeAdAdapter(new_ads))
                    .b(true)
                    .d(Gravity.CENTER)
                    .e(FrameLayout.LayoutParams.WRAP_CONTENT)
                    .a(false)
                    .b(R.drawable.dialog_skin_bg)
                    .c(android.R.drawable.screen_background_dark_transparent)
                    .a((sheet1, item, itemView, position) -> {
                        sheet1.c();
                    })

                    .a(dismissListener)

                    .b(false)
                    .a();
            final a_2 dialog = sheet;
            ((TextView) dialog
                    .a(R.id.more)).setText("");
            dialog.a(R.id.close).setOnClickListener(view -> {
                dialog.d().setVisibility(View.GONE);
                dialog.c();
            });
            // The ad frame is always hidden in this dialog.
            dialog.a(R.id.ad_frame).setVisibility(View.GONE);

            sheet.a();


        }




}
