/*
 * Holder for a wrong-answer record: the question's text ID with its level, kept together because
 * the same ID can occur at two levels.
 */
package com.zenreria.zdzq.entity;

/**
 * One WRONG_QUESTION row.
 */
public class WrongQuestionModel {
    private String questionId;
    private int level;

    public String getQuestionId() {
        return questionId;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }
}
