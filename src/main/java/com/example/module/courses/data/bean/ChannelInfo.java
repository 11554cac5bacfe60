package com.example.module.courses.data.bean;

/**
 * A special topic: a channel with its image and number of courses.
 */
public class ChannelInfo {
    private int Id;
    private String Name;
    private String Img;
    private int CourseCount;

    public int getId() { return Id; }
    public String getName() { return Name; }
    public String getImg() { return Img; }
    public int getCourseCount() { return CourseCount; }
}
