/*
 * Inflates the tree row layout and fills its label for a TreeNode: an open or closed triangle for
 * a node with children, then the node's value, indented by its depth.
 */
package com.example.module.common.treeview;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.module.common.R;

/**
 * Rows of the channel tree, indented by level, marked when they can open.
 */
public class MyNodeViewFactory {

    public View createNodeView(ViewGroup parent) {
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tree_node, parent, false);
    }

    public void bindNodeView(View view, TreeNode node) {
        TextView label = view.findViewById(R.id.treeNodeTv);
        // The triangle follows the expanded flag; a leaf gets no mark, so its text starts directly
        // with the value.
        String mark = node.hasChild() ? (node.isExpanded() ? "▾ " : "▸ ") : "";
        label.setText(mark + node.getValue());
        float density = view.getResources().getDisplayMetrics().density;
        // The indent is 16dp per level plus one: level 0 gets 16dp and level 2 gets 48dp, which is
        // 96 px at density 2.
        label.setPadding((int) (16 * density * (node.getLevel() + 1)), label.getPaddingTop(), label.getPaddingRight(), label.getPaddingBottom());
    }
}
