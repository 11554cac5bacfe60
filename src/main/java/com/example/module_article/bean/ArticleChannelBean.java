package com.example.module_article.bean;

/**
 * An article channel; the tree is built from ParentId.
 */
public class ArticleChannelBean {
    private int Id;
    private int ParentId;
    private String Name;

    public int getId() { return Id; }
    public int getParentId() { return ParentId; }
    public String getName() { return Name; }
}
