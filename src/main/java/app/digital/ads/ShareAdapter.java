/*
 * Supplies the rows of the share sheet. Two fixed rows, rate and feedback, come first, followed by
 * one row per AppItem. Each AppItem row shows its name, and Glide loads its icon string into the
 * image.
 */
package app.digital.ads;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import d.f.g.clock.R;

import java.util.ArrayList;
import java.util.List;

class ShareAdapter extends BaseAdapter {
    /**
     * The constructor replaces this list with its argument, which must not be null because
     * getCount calls size() on it.
     */
    List<AppItem> items = new ArrayList<>();

    public ShareAdapter(List<AppItem> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        // Adds the two fixed rows ahead of the apps. For example, three apps give a count of 5.
        return items.size() + 2;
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
        // Each call inflates a new row and does not reuse convertView.
        View view = View.inflate(parent.getContext(), R.layout.item_share, null);
        ImageView img = (ImageView) view.findViewById(R.id.icon);
        TextView title = (TextView) view.findViewById(R.id.title);
        // Positions from 2 upward map to items[position - 2], so position 2 shows the first app.
        // ShareItemListener uses the same offset.
        if(position >1)
        {
            Glide.with(parent.getContext()).load(this.items.get(position-2).icon).into(img);
            title.setText(this.items.get(position-2).name);
        }else
        {
            switch (position){
                case 0:{
                    img.setImageResource(R.drawable.ic_drawer_google_play);
                    title.setText("Rate us 5 stars");

                }
                break;

                case 1:
                    img.setImageResource(R.drawable.ic_feedback);
                    title.setText("Feedback");
                    break;
            }
        }

        return view;
    }
}
