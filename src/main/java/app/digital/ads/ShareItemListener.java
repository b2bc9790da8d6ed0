package app.digital.ads;

import android.content.Context;
import android.view.View;

import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.OnItemClickListener;
import com.utils.Analytics;
import com.utils.RateDialog;

import d.f.g.clock.R;

import java.util.List;

/**
 * Positions must match ShareAdapter: 0 is rate, 1 is feedback, and 2 and above map to
 * items[position - 2].
 */
final class ShareItemListener implements OnItemClickListener  {
    private final Context context;
    private final List items;

    private ShareItemListener(Context context, List items) {
        this.context = context;
        this.items = items;
    }

    public static OnItemClickListener create(Context context, List items) {
        return new ShareItemListener(context, items);
    }

    /**
     * Called when an item is clicked.
     *
     * @param dialog The current dialog.
     * @param item The clicked item.
     * @param itemView The itemView of the item clicked inside the dialog.
     * @param position The position of the item clicked.
     */
    @Override
    public void onItemClick(DialogPlus dialog, Object item, View itemView, int position) {
    
            if(position >1)
        {
            // Position 2 opens items[0] and position 5 opens items[3]. This must be the same list
            // the adapter shows.
            AppItem appItem =(AppItem) this.items.get(position-2);
            Analytics.logEvent("ad:"+appItem.name);
            RateDialog.openLink(context,RateDialog.buildStoreLink(appItem.packageName,context.getPackageName(),"APP","app","our","me"));
        }else
        {
            // Positions below 0 match no case, so they log nothing and fall through to dismiss().
            switch (position){
                case 0:{
                    Analytics.logEvent("Rate");
                    RateDialog.openLink(context,RateDialog.buildStoreLink(context.getPackageName(),"RATE","APP","app","our","me"));
                }
                break;

                case 1:
                    Analytics.logEvent("Feedback");
                    RateDialog.sendEmail(context,context.getResources().getString(R.string.app_name)+"_Feedback",null,"feedback@mail.example");
                    break;
            }
        }

        // Runs after every click, whichever branch was taken.
        dialog.dismiss();
    }
}
