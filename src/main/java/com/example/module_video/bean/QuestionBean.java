package com.example.module_video.bean;

import java.util.List;

/**
 * A question in a video: text, the right flags in order (e.g. "AC") and the options.
 */
public class QuestionBean {
    private String title;
    private String answer;
    private List<optionsBean> options;

    public String getTitle() { return title; }
    public String getAnswer() { return answer; }
    public List<optionsBean> getOptions() { return options; }
}
