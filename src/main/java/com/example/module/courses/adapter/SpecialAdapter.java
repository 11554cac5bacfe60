/*
 * Supplies an AdapterView with ChannelInfo items, where each row shows a name, a banner image and
 * a course count. getView inflates a row once, caches its three views in a ViewHoloer stored as
 * the view tag, and rebinds recycled rows from that tag. The banner address is either used as
 * given or prefixed with the site root, and the image is resized to the full screen width at a
 * fixed ratio. changeSpecialAdapter swaps the backing list and asks the widget to redraw.
 */
package com.example.module.courses.adapter;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.module.courses.R;
import com.example.module.courses.data.bean.ChannelInfo;

import java.util.List;

public class SpecialAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    /**
     * The caller's list reference is held as is, so later changes the caller makes to that list
     * show up on the next redraw.
     */
    private List<ChannelInfo> channelInfoList;

    public SpecialAdapter(Context context, List<ChannelInfo> channelInfoListh) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        channelInfoList = channelInfoListh;
    }

    public int getCount() {
        return channelInfoList.size();
    }

    public ChannelInfo getItem(int position) {
        return channelInfoList.get(position);
    }

    public long getItemId(int position) {

        // Every position reports id 0, so item ids cannot tell rows apart.
        return 0;
    }

    /**
     * Replaces the reference rather than merging entries; notifyDataSetChanged makes the widget
     * query getCount and getView again.
     */
    public void changeSpecialAdapter(List<ChannelInfo> channelInfoListh) {
        channelInfoList = channelInfoListh;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHoloer holder;
        // A new row is inflated and its views are looked up once. A recycled row takes its cached
        // holder back from the tag, which avoids repeated findViewById calls.
        if (convertView == null) {
            holder = new ViewHoloer();
            convertView = inflater.inflate(R.layout.layout_special_item,
                    null);
            holder.specialTitleTv = convertView.findViewById(R.id.specialTitleTv);
            holder.specialIv = convertView.findViewById(R.id.specialIv);
            holder.speciaNumTv = convertView.findViewById(R.id.speciaNumTv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHoloer) convertView.getTag();
        }
        holder.specialTitleTv.setText(channelInfoList.get(position).getName());
        // A full http or https address is loaded as given. Any other path is treated as relative
        // and prefixed with the site root.
        if (channelInfoList.get(position).getImg().startsWith("http")) {
            Glide.with(context).load(channelInfoList.get(position).getImg())
                    .into(holder.specialIv);
        } else {
            Glide.with(context).load("https://www.courses.example/" + channelInfoList.get(position).getImg())
                    .into(holder.specialIv);
        }

        // Image fills the screen width with a 280:136 aspect ratio
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(outMetrics);
        int mImageWidth = outMetrics.widthPixels;
        // For example, a 1080-pixel-wide screen gives 1080 / 280 × 136 ≈ 524.57, truncated to 524
        // pixels high.
        int mImageHeight = (int) (mImageWidth / 280f * 136);

        // The existing layout params are changed and then set again, so the view re-lays itself
        // out at the new size.
        ViewGroup.LayoutParams layoutParams = holder.specialIv.getLayoutParams();
        layoutParams.width = mImageWidth;
        layoutParams.height = mImageHeight;
        holder.specialIv.setLayoutParams(layoutParams);

        holder.speciaNumTv.setText("课程数量: " + channelInfoList.get(position).getCourseCount());
        return convertView;
    }


    /**
     * Caches the row's three child views and travels with the row as its tag.
     */
    class ViewHoloer {
        TextView specialTitleTv, speciaNumTv;
        ImageView specialIv;
    }
}
