package com.example.module.common.bean;

/**
 * A play-type filter of the course lists: shown name, code sent as Type, and whether chosen.
 */
public class CoursePlayType {
    private String Name;
    private String Code;
    private boolean select;

    public CoursePlayType(String name, String code, boolean select) {
        this.Name = name;
        this.Code = code;
        this.select = select;
    }

    public String getName() { return Name; }
    public String getCode() { return Code; }
    public boolean isSelect() { return select; }
    public void setSelect(boolean select) { this.select = select; }
}
