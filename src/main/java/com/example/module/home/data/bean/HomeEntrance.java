package com.example.module.home.data.bean;

/**
 * An icon of the home screen's entrance grid.
 */
public class HomeEntrance {
    private final int imgRes;

    public HomeEntrance(int imgRes) {
        this.imgRes = imgRes;
    }

    public int getImgRes() { return imgRes; }
}
