package com.example.module_video.bean;

/**
 * A chapter mark of a courseware video (JSON file of the course): start time in seconds and its
 * question.
 */
public class PPtNodeBean {
    private String id;
    private String name;
    private Double time;
    private QuestionBean question;

    public String getId() { return id; }
    public String getName() { return name; }
    public Double getTime() { return time; }
    public QuestionBean getQuestion() { return question; }
}
