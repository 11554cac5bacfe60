package com.igexin.sdk.message;

/**
 * Stand-in for the Getui push SDK's set-tag result (the SDK is not served).
 */
public class SetTagCmdMessage extends GTCmdMessage {
    private String sn;
    private String code;

    public String getSn() {
        return sn;
    }

    public String getCode() {
        return code;
    }
}
