/*
 * Holds one article as plain mutable data, with one getter and one setter per field and no
 * validation, defaults or derived values.
 */
package com.example.module_zugong.bean;

public class ArticleInfo {

    /**
     * Primitive int, so an article that never had its id set reads as 0 rather than null.
     */
    private int ArticleId;
    /**
     * Kept as text rather than a number, as are Rcount and ArticleCreateDate; a caller that
     * counts, sorts or formats them must parse them first, and may get null.
     */
    private String ClickCount;
    private String Rcount;
    private String Tag;
    private String Description;
    private String ArticleAuthor;
    private String ArticleImg;
    private String ArticleCreateDate;
    private String ArticleContent;
    /**
     * Like ArticleId, an int that defaults to 0 when unset, so a zero channel and an unset one
     * look the same.
     */
    private int ArticleChannel;
    private String ArticleTitle;

    public int getArticleId() {
        return ArticleId;
    }

    public void setArticleId(int articleId) {
        ArticleId = articleId;
    }

    public String getClickCount() {
        return ClickCount;
    }

    public void setClickCount(String clickCount) {
        ClickCount = clickCount;
    }

    public String getRcount() {
        return Rcount;
    }

    public void setRcount(String rcount) {
        Rcount = rcount;
    }

    public String getTag() {
        return Tag;
    }

    public void setTag(String tag) {
        Tag = tag;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public String getArticleAuthor() {
        return ArticleAuthor;
    }

    public void setArticleAuthor(String articleAuthor) {
        ArticleAuthor = articleAuthor;
    }

    public String getArticleImg() {
        return ArticleImg;
    }

    public void setArticleImg(String articleImg) {
        ArticleImg = articleImg;
    }

    public String getArticleCreateDate() {
        return ArticleCreateDate;
    }

    public void setArticleCreateDate(String articleCreateDate) {
        ArticleCreateDate = articleCreateDate;
    }

    public String getArticleContent() {
        return ArticleContent;
    }

    public void setArticleContent(String articleContent) {
        ArticleContent = articleContent;
    }

    public int getArticleChannel() {
        return ArticleChannel;
    }

    public void setArticleChannel(int articleChannel) {
        ArticleChannel = articleChannel;
    }

    public String getArticleTitle() {
        return ArticleTitle;
    }

    public void setArticleTitle(String articleTitle) {
        ArticleTitle = articleTitle;
    }


}
