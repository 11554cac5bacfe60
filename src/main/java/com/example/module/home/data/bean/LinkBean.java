package com.example.module.home.data.bean;

/**
 * A banner: image (Icon), title (Name), kind (Type: CourseList, ZuGong, ZWY, TrainList) and
 * target (Url: the channel id of a CourseList).
 */
public class LinkBean {
    private String Icon;
    private String Type;
    private String Name;
    private String Url;

    public String getIcon() { return Icon; }
    public String getType() { return Type; }
    public String getName() { return Name; }
    public String getUrl() { return Url; }
}
