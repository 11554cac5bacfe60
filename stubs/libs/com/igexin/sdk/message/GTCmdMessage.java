package com.igexin.sdk.message;

/**
 * Stand-in for the Getui push SDK's command result (the SDK is not served): the action it answers.
 */
public class GTCmdMessage {
    private int action;

    public int getAction() {
        return action;
    }
}
