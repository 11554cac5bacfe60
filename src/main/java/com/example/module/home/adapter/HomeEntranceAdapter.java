/*
 * Feeds home-screen entrance icons to an AdapterView. Each cell inflates item_home_entrance, or
 * reuses a recycled view, and shows the entry's image resource. A tap reports only the cell's
 * position to the listener set through setOnHomeEntranceItemClickListner.
 */
package com.example.module.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.example.module.home.R;
import com.example.module.home.data.bean.HomeEntrance;

import java.util.List;

/**
 * The entrance icons of the home screen; a tap reports its position.
 */
public class HomeEntranceAdapter extends BaseAdapter {
    private final Context context;
    /**
     * The caller's list is kept by reference, so changes to it appear once the adapter is
     * notified.
     */
    private final List<HomeEntrance> entrances;
    private HomeEntranceListener listener;

    public HomeEntranceAdapter(Context context, List<HomeEntrance> entrances) {
        this.context = context;
        this.entrances = entrances;
    }

    public void setOnHomeEntranceItemClickListner(HomeEntranceListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return entrances.size();
    }

    @Override
    public Object getItem(int position) {
        return entrances.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions serve as ids, so an id stays tied to an item only while the list order does
        // not change.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.item_home_entrance, parent, false);
        ((ImageView) view.findViewById(R.id.entranceIv)).setImageResource(entrances.get(position).getImgRes());
        // The listener is set again on each call so that a reused convertView reports its new
        // position and not the one it was first built for.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, taps do nothing.
                if (listener != null) listener.onHomeEntranceItemClick(position);
            }
        });
        return view;
    }

    public interface HomeEntranceListener {
        void onHomeEntranceItemClick(int position);
    }
}
