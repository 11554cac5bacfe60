/*
 * Holds one article's data as a plain mutable bean: identifier, title, author, image, content,
 * description, tag, counts, channel and creation date. Each value is read and written through a
 * getter and setter pair, with no checks or conversion.
 */
package com.example.module.home.data.bean;

public class ArticleInfo {

    /**
     * The identifier is an int, so it reads 0 until setArticleId is called.
     */
    private int ArticleId;
    /**
     * ClickCount and Rcount are kept as strings, so callers must parse them before any arithmetic
     * or sorting, and both stay null when never set.
     */
    private String ClickCount;
    private String Rcount;
    private String ArticleContent;
    /**
     * The channel is an int and defaults to 0 when never set.
     */
    private int ArticleChannel;
    private String ArticleImg;
    private String ArticleTitle;
    private String ArticleAuthor;
    private String Description;
    private String Tag;
    /**
     * The creation date is stored as text exactly as given, with no date parsing or format check.
     */
    private String ArticleCreateDate;

    public int getArticleId() {
        return ArticleId;
    }

    public void setArticleId(int articleId) {
        this.ArticleId = articleId;
    }

    public String getClickCount() {
        return ClickCount;
    }

    public void setClickCount(String ClickCount) {
        this.ClickCount = ClickCount;
    }

    public String getRcount() {
        return Rcount;
    }

    public void setRcount(String Rcount) {
        this.Rcount = Rcount;
    }

    public String getTag() {
        return Tag;
    }

    public void setTag(String Tag) {
        this.Tag = Tag;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String Description) {
        this.Description = Description;
    }

    public String getArticleAuthor() {
        return ArticleAuthor;
    }

    public void setArticleAuthor(String articleAuthor) {
        this.ArticleAuthor = articleAuthor;
    }

    public String getArticleImg() {
        return ArticleImg;
    }

    public void setArticleImg(String articleImg) {
        this.ArticleImg = articleImg;
    }

    public String getArticleCreateDate() {
        return ArticleCreateDate;
    }

    public void setArticleCreateDate(String articleCreateDate) {
        this.ArticleCreateDate = articleCreateDate;
    }

    public String getArticleContent() {
        return ArticleContent;
    }

    public void setArticleContent(String ArticleContent) {
        this.ArticleContent = ArticleContent;
    }

    public int getArticleChannel() {
        return ArticleChannel;
    }

    public void setArticleChannel(int ArticleChannel) {
        this.ArticleChannel = ArticleChannel;
    }

    public String getArticleTitle() {
        return ArticleTitle;
    }

    public void setArticleTitle(String articleTitle) {
        this.ArticleTitle = articleTitle;
    }
}
