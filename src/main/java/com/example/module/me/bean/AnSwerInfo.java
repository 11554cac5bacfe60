/*
 * Holds one survey question as the survey screen uses it: id, text, type code and options. Setters
 * let it be filled field by field.
 */
package com.example.module.me.bean;

import java.util.List;

/**
 * A survey question: "1" single choice, "2" several, "3" written opinion.
 */
public class AnSwerInfo {
    private String QuestionId;
    private String QuestionName;
    /**
     * Stored as a string code. The survey screen treats any value other than "2" or "3" as single
     * choice.
     */
    private String QuestionType;
    /**
     * The survey screen reads this only for choice questions; text questions ignore it.
     */
    private List<AnswerItem> AnswerItemList;

    public String getQuestionId() { return QuestionId; }
    public void setQuestionId(String id) { QuestionId = id; }
    public String getQuestionName() { return QuestionName; }
    public void setQuestionName(String name) { QuestionName = name; }
    public String getQuestionType() { return QuestionType; }
    public void setQuestionType(String type) { QuestionType = type; }
    public List<AnswerItem> getAnswerItemList() { return AnswerItemList; }
    public void setAnswerItemList(List<AnswerItem> items) { AnswerItemList = items; }
}
