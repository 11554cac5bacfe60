/*
 * Shows the nodes that the TreeView reports as visible as RecyclerView rows, and the node view
 * factory makes and fills each row's view. A tap on a node with children flips its expanded flag
 * and calls notifyDataSetChanged, so the row count and rows are read again from getVisibleNodes.
 * Every tap, on a leaf too, is then passed to the callback.
 */
package com.example.module.common.treeview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

/**
 * The channel tree as a list: a tap opens or closes a node and reports it.
 */
public class TreeViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final MyNodeViewFactory factory;
    private final TreeViewCallBack callBack;
    private TreeView treeView;

    public TreeViewAdapter(Context context, TreeNode root, MyNodeViewFactory factory, TreeViewCallBack callBack) {
        this.factory = factory;
        this.callBack = callBack;
        this.treeView = new TreeView(root, context, factory);
    }

    public void setTreeView(TreeView treeView) {
        this.treeView = treeView;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return treeView.getVisibleNodes().size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(factory.createNodeView(parent)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The node is captured at bind time, so the click listener acts on the node bound to this
        // row; a refresh rebinds the row and replaces the listener.
        final TreeNode node = treeView.getVisibleNodes().get(position);
        factory.bindNodeView(holder.itemView, node);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (node.hasChild()) {
                    node.setExpanded(!node.isExpanded());
                    notifyDataSetChanged();
                }
                callBack.onChannelClick(node);
            }
        });
    }
}
