package com.example.module_examdetail.bean;

import java.util.List;

/**
 * A question of an exam: QuestionType "0" true/false, "1" single, "2" multiple choice, "3"
 * opinion, "4" fill in the blanks ([@] marks a blank); its score and options.
 */
public class AnSwerInfo {
    private String QuestionId;
    private String QuestionName;
    private String QuestionType;
    public String QuestionScor;
    private List<AnswerItem> AnswerItemList;

    public String getQuestionId() { return QuestionId; }
    public String getQuestionName() { return QuestionName; }
    public String getQuestionType() { return QuestionType; }
    public List<AnswerItem> getAnswerItemList() { return AnswerItemList; }
}
