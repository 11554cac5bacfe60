package com.igexin.sdk.message;

/**
 * Stand-in for the Getui push SDK's transmitted message (the SDK is not served): the payload and
 * the package it was sent to; the push server's ids stay null.
 */
public class GTTransmitMessage {
    private final String pkgName;
    private final byte[] payload;
    private String appid;
    private String taskId;
    private String messageId;
    private String clientId;

    public GTTransmitMessage(String pkgName, byte[] payload) {
        this.pkgName = pkgName;
        this.payload = payload;
    }

    public byte[] getPayload() { return payload; }
    public String getPkgName() { return pkgName; }
    public String getAppid() { return appid; }
    public String getTaskId() { return taskId; }
    public String getMessageId() { return messageId; }
    public String getClientId() { return clientId; }
}
