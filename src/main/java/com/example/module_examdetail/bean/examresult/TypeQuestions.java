package com.example.module_examdetail.bean.examresult;

import java.io.Serializable;
import java.util.List;

/**
 * The wrong answers of a submitted exam of one question type.
 */
public class TypeQuestions implements Serializable {
    private String TypeName;
    private List<WrongQuestion> Questions;

    public String getTypeName() { return TypeName; }
    public List<WrongQuestion> getQuestions() { return Questions; }

    /** A question answered wrongly: its text, the user's answer and the right one. */
    public static class WrongQuestion implements Serializable {
        private String QuestionName;
        private String UserAnswer;
        private String RightAnswer;

        public String getQuestionName() { return QuestionName; }
        public String getUserAnswer() { return UserAnswer; }
        public String getRightAnswer() { return RightAnswer; }
    }
}
