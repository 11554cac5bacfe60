/*
 * Lists a course's chapters for a ListView. setData swaps the list and selected(position) moves
 * the highlight, each followed by a redraw. getView marks the row at the selected index and writes
 * "已学完" for chapters whose status is "C" in any letter case.
 */
package com.example.module_video.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.module_video.R;
import com.example.module_video.bean.NodeBean;

import java.util.List;

/**
 * The chapters of a course; the playing one is marked, finished ones say so.
 */
public class NodeItemAdapter extends BaseAdapter {
    private final Context context;
    private List<NodeBean> nodeList;
    /**
     * -1 highlights no row. setData does not reset it, so an index chosen for an earlier list
     * stays.
     */
    private int selected = -1;

    public NodeItemAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<NodeBean> nodes) {
        this.nodeList = nodes;
        notifyDataSetChanged();
    }

    public List<NodeBean> getNodeList() {
        return nodeList;
    }

    public void selected(int position) {
        selected = position;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Before setData the list is null and the adapter shows zero rows.
        return nodeList == null ? 0 : nodeList.size();
    }

    @Override
    public NodeBean getItem(int position) {
        return nodeList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView : LayoutInflater.from(context).inflate(R.layout.item_node, parent, false);
        NodeBean node = nodeList.get(position);
        TextView name = view.findViewById(R.id.nodeNameTv);
        name.setText(node.getNodeName());
        // The status text below is set to empty for unfinished chapters because a recycled row may
        // still carry the previous chapter's label.
        name.setSelected(position == selected);
        ((TextView) view.findViewById(R.id.nodeStatusTv)).setText("C".equalsIgnoreCase(node.getStatus()) ? "已学完" : "");
        return view;
    }
}
