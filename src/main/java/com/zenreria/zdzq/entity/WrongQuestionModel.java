package com.zenreria.zdzq.entity;

/**
 * One WRONG_QUESTION row.
 */
public class WrongQuestionModel {
    private String questionId;

    public String getQuestionId() {
        return questionId;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }
}
