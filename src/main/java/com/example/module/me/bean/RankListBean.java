package com.example.module.me.bean;

/**
 * A row of a ranking: place, name and value.
 */
public class RankListBean {
    private int Rank;
    private String Name;
    private String Value;

    public int getRank() { return Rank; }
    public String getName() { return Name; }
    public String getValue() { return Value; }
}
