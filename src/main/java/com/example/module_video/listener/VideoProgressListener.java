package com.example.module_video.listener;

/**
 * The playing position, in seconds, about once a second.
 */
public interface VideoProgressListener {
    void onVideoProgress(int currentTime);
}
