package com.example.module_video.bean;

import java.io.Serializable;

/**
 * One chapter of a chapter course; Status "C" = complete.
 */
public class NodeBean implements Serializable {
    private String NodeId;
    private String Status;

    public String getNodeId() { return NodeId; }
    public String getStatus() { return Status; }
}
