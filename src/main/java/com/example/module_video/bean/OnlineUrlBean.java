package com.example.module_video.bean;

import java.io.Serializable;

/**
 * A video address of one quality: 0 普清, 1 高清, 2 超清, 3 1080.
 */
public class OnlineUrlBean implements Serializable {
    private int Quality;
    private String Url;

    public int getQuality() { return Quality; }
    public String getUrl() { return Url; }
}
