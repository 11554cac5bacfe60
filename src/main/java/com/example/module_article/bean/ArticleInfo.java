package com.example.module_article.bean;

/**
 * An article: title, author, date ("yyyy-MM-dd HH:mm:ss"), thumbnail, reads and the address of
 * its page (ArticleContent).
 */
public class ArticleInfo {
    private int ArticleId;
    private String ArticleTitle;
    private String ArticleAuthor;
    private String ArticleCreateDate;
    private String ArticleImg;
    private String ArticleContent;
    private String ClickCount;

    public int getArticleId() { return ArticleId; }
    public String getArticleTitle() { return ArticleTitle; }
    public String getArticleAuthor() { return ArticleAuthor; }
    public String getArticleCreateDate() { return ArticleCreateDate; }
    public String getArticleImg() { return ArticleImg; }
    public String getArticleContent() { return ArticleContent; }
    public String getClickCount() { return ClickCount; }
}
