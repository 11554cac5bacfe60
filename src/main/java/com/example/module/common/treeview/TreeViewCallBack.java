package com.example.module.common.treeview;

/**
 * A tap on a channel of the tree.
 */
public interface TreeViewCallBack {
    void onChannelClick(TreeNode treeNode);
}
