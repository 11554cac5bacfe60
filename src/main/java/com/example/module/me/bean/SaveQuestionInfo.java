/*
 * Holds one question's answer while the survey is being filled in. The question id is fixed, and
 * the choice and the text are replaced as the user edits.
 */
package com.example.module.me.bean;

/**
 * An answer of a survey: the chosen flags and the written text.
 */
public class SaveQuestionInfo {
    private final String questionId;
    /**
     * Both start as empty strings, not null, so an unanswered question is still sent with empty
     * values.
     */
    private String questionSelect = "";
    private String questionContent = "";

    public SaveQuestionInfo(String questionId) {
        this.questionId = questionId;
    }

    public String getQuestionId() { return questionId; }
    public String getQuestionSelect() { return questionSelect; }
    public void setQuestionSelect(String select) { questionSelect = select; }
    public String getQuestionContent() { return questionContent; }
    public void setQuestionContent(String content) { questionContent = content; }
}
