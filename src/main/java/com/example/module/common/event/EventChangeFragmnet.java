package com.example.module.common.event;

/**
 * EventBus event: show the main screen's tab with this index.
 */
public class EventChangeFragmnet {
    public int mCurrentChannelID;
}
