package com.example.module.exam.bean;

/**
 * An exam category (a tab of the exam screens).
 */
public class ExamTypeBean {
    private String Id;
    private String Name;

    public String getId() { return Id; }
    public String getName() { return Name; }
}
