/*
 * Holds one question's identity and the answer being built for it. Id, type and name are fixed at
 * construction, while select and content can be replaced through setters. The four-argument
 * constructor starts content as an empty string.
 */
package com.example.module_examdetail.bean;

/**
 * The user's answer to a question: the chosen flags (select) or the written text (content).
 */
public class SaveQuestionInfo {
    private final String questionId;
    private final String questionType;
    private final String questionName;
    /**
     * Mutable so the answer can change after creation. ExamDetailActivity's submit sends it when
     * non-empty, and questionContent otherwise.
     */
    private String questionSelect;
    private String questionContent;

    public SaveQuestionInfo(String questionId, String questionType, String questionName, String questionSelect) {
        this(questionId, questionType, questionName, questionSelect, "");
    }

    public SaveQuestionInfo(String questionId, String questionType, String questionName, String questionSelect, String questionContent) {
        this.questionId = questionId;
        this.questionType = questionType;
        this.questionName = questionName;
        // Stored as given; a null here would make the isEmpty check in submit throw.
        this.questionSelect = questionSelect;
        this.questionContent = questionContent;
    }

    public String getQuestionId() { return questionId; }
    public String getQuestionType() { return questionType; }
    public String getQuestionSelect() { return questionSelect; }
    public void setQuestionSelect(String questionSelect) { this.questionSelect = questionSelect; }
    public String getQuestionContent() { return questionContent; }
    public void setQuestionContent(String questionContent) { this.questionContent = questionContent; }
}
