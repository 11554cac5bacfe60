/*
 * Flattens a TreeNode tree into the rows to show, using a depth-first walk from the root that
 * lists each child of an expanded node, followed by that child's own visible descendants.
 */
package com.example.module.common.treeview;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * The shown part of a tree: the nodes under expanded parents, in order.
 */
public class TreeView {
    private final TreeNode root;

    public TreeView(TreeNode root, Context context, MyNodeViewFactory factory) {
        this.root = root;
    }

    public List<TreeNode> getVisibleNodes() {
        List<TreeNode> nodes = new ArrayList<>();
        // The root itself is never added; the list starts with its children.
        collect(root, nodes);
        return nodes;
    }

    private static void collect(TreeNode parent, List<TreeNode> into) {
        // A collapsed node hides everything below it but is still listed by its parent: root with
        // A (expanded, children A1, A2) and B (collapsed, child B1) gives A, A1, A2, B.
        if (!parent.isExpanded()) return;
        for (TreeNode child : parent.getChildren()) {
            into.add(child);
            collect(child, into);
        }
    }
}
