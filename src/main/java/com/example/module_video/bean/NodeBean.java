package com.example.module_video.bean;

import java.io.Serializable;

/**
 * One chapter of a chapter course: its video (Mp4), where the user stopped (Time, in whole
 * seconds) and Status "C" once complete.
 */
public class NodeBean implements Serializable {
    private String NodeId;
    private String NodeName;
    private String Mp4;
    private String Time;
    private String Status;

    public NodeBean() {
    }

    public NodeBean(String nodeId, String nodeName, String time, String status) {
        NodeId = nodeId;
        NodeName = nodeName;
        Time = time;
        Status = status;
    }

    public String getNodeId() { return NodeId; }
    public String getNodeName() { return NodeName; }
    public String getMp4() { return Mp4; }
    public String getTime() { return Time; }
    public String getStatus() { return Status; }
    public void setStatus(String status) { Status = status; }
}
