/*
 * Plain holder for a daily-set row: the day string the set belongs to and the text ID of one
 * question in that set.
 */
package com.zenreria.zdzq.entity;

/**
 * One DAILY_EXAM row: a question of the day's set.
 */
public class DailyExamModel {
    private String currentDay;
    private String questionId;

    public String getCurrentDay() {
        return currentDay;
    }

    public void setCurrentDay(String currentDay) {
        this.currentDay = currentDay;
    }

    public String getQuestionId() {
        return questionId;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }
}
