package com.example.module_video.activity;

/**
 * The video played to its end (positions in ms).
 */
public interface VideoCompelteInterface {
    void VideoCompelteListener(int currentPosition, int totalTime);
}
