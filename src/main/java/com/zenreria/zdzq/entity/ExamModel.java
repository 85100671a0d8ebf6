/*
 * Plain data holder for one question row, read by ExamAdapter for display and for checking
 * answers.
 */
package com.zenreria.zdzq.entity;

/**
 * One ELECTRICAL_EXAM row. SELECTION holds the options separated by '#', each starting with its
 * letter ("A、..."); ANSWER holds the letter of the right option. TYPE 0 is true/false, 1 is
 * choice.
 */
public class ExamModel {
    /**
     * Question ID kept as text; the tests compare it as strings such as "48".
     */
    private String idS;
    private String title;
    private String selection;
    private String answer;
    private String analysis;
    private int type;
    /**
     * Number of times the question was answered; the tests count a nonzero value as practised.
     */
    private int practiceTimes;
    /**
     * Favourite mark held as an int.
     */
    private int favorite;
    /**
     * Question bank the row belongs to. In the test data, level 1 holds IDs 1..47 and level 2
     * holds the next 12.
     */
    private int level;

    public String getIdS() {
        return idS;
    }

    public void setIdS(String idS) {
        this.idS = idS;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSelection() {
        return selection;
    }

    public void setSelection(String selection) {
        this.selection = selection;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public String getAnalysis() {
        return analysis;
    }

    public void setAnalysis(String analysis) {
        this.analysis = analysis;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getPracticeTimes() {
        return practiceTimes;
    }

    public void setPracticeTimes(int practiceTimes) {
        this.practiceTimes = practiceTimes;
    }

    public int getFavorite() {
        return favorite;
    }

    public void setFavorite(int favorite) {
        this.favorite = favorite;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }
}
