package com.example.module.main.bean;

/**
 * A push payload: its type ("Notice" or "Course"), the id of the notice or course, and a title.
 */
public class PushMsg {
    private String Type;
    private int Id;
    private String Title;

    public String getType() { return Type; }
    public int getId() { return Id; }
    public String getTitle() { return Title; }
}
