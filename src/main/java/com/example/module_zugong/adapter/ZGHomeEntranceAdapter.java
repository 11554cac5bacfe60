/*
 * Supplies entrance tiles to an adapter-backed view, each tile showing an image resource and a
 * name taken from a HomeEntrance. getView inflates a tile only when no recycled view is offered,
 * and caches the looked-up views in a ViewHolder stored as the view's tag. A tap on a tile is
 * passed, as the tile's position, to the listener set through setOnHomeEntranceItemClickListner.
 * Until a listener is set, taps are ignored.
 */
package com.example.module_zugong.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.module_zugong.R;
import com.example.module_zugong.bean.HomeEntrance;

import java.util.List;

public class ZGHomeEntranceAdapter extends BaseAdapter {
    private Context context;
    private List<HomeEntrance> mHomeEntranceList;

    public ZGHomeEntranceAdapter(Context context, List<HomeEntrance> homeEntranceList) {
        this.context = context;
        mHomeEntranceList = homeEntranceList;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the view shows no tiles instead of failing.
        if (mHomeEntranceList != null)
            return mHomeEntranceList.size();
        return 0;
    }

    @Override
    public Object getItem(int position) {
        return mHomeEntranceList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids change if the list is reordered.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // A recycled view already carries its holder in the tag, so view lookups happen once per
        // inflated view.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_zg_gridview_entrance_list, null);
            viewHolder.homeEntranceLl = (LinearLayout) convertView.findViewById(R.id.homeEntranceLl);
            viewHolder.image = (ImageView) convertView.findViewById(R.id.entranceTitleIv);
            viewHolder.name = (TextView) convertView.findViewById(R.id.name);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        HomeEntrance picture = mHomeEntranceList.get(position);
        viewHolder.image.setImageResource(picture.getImgId());
        viewHolder.name.setText(picture.getName());
        // The click listener is replaced on every bind, so a recycled tile reports its current
        // position and not the one it was first built for.
        viewHolder.homeEntranceLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onHomeEntranceItemClick(position);
                }
            }
        });
        return convertView;
    }

    /**
     * Optional; while it is null, tile taps are dropped.
     */
    private HomeEntranceListener listener;

    public void setOnHomeEntranceItemClickListner(HomeEntranceListener listner) {
        listener = listner;
    }

    public interface HomeEntranceListener {
        void onHomeEntranceItemClick(int positon);
    }

    /**
     * Caches the tile's three views so that rebinding a recycled tile skips findViewById.
     */
    class ViewHolder {
        public LinearLayout homeEntranceLl;
        public ImageView image;
        public TextView name;
    }
}
