/*
 * A tree is built with addChild, starting from a root made by root(). Each node holds a level that
 * the caller sets and an expanded flag. TreeView reads that flag to decide which descendants
 * appear, and MyNodeViewFactory reads it for the row mark.
 */
package com.example.module.common.treeview;

import java.util.ArrayList;
import java.util.List;

/**
 * A node of a channel tree: its label (value), channel id, depth and children.
 */
public class TreeNode {
    private final Object value;
    /**
     * getChildren returns this list itself, so callers that change it change the tree.
     */
    private final List<TreeNode> children = new ArrayList<>();
    private int level;
    private int channelId;
    private boolean expanded;

    public TreeNode(Object value) {
        this.value = value;
    }

    public static TreeNode root() {
        TreeNode root = new TreeNode(null);
        // The root sits at level -1, one step above level 0, and starts expanded, so its children
        // always appear in TreeView's list while the root itself never does.
        root.level = -1;
        root.expanded = true;
        return root;
    }

    public Object getValue() { return value; }
    public void addChild(TreeNode child) { children.add(child); }
    public List<TreeNode> getChildren() { return children; }
    public boolean hasChild() { return !children.isEmpty(); }
    public int getLevel() { return level; }
    public void setLevel(int level) { this.level = level; }
    public int getChannelId() { return channelId; }
    public void setChannelId(int channelId) { this.channelId = channelId; }
    public boolean isExpanded() { return expanded; }
    public void setExpanded(boolean expanded) { this.expanded = expanded; }
}
