package com.example.module_zugong.bean;

/**
 * An entrance of the 组工 home grid: its name and icon.
 */
public class HomeEntrance {
    private String name;
    private int imgId;

    public HomeEntrance(String name, int imgId) {
        this.name = name;
        this.imgId = imgId;
    }

    public String getName() {
        return name;
    }

    public int getImgId() {
        return imgId;
    }
}
