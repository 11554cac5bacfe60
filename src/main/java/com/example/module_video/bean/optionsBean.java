package com.example.module_video.bean;

/**
 * An option of a question: its flag (A, B, ...) and text.
 */
public class optionsBean {
    private String flag;
    private String title;

    public String getFlag() { return flag; }
    public String getTitle() { return title; }
}
