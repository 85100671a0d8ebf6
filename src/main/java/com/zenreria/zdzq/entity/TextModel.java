/*
 * Plain data holder for a titled item with a string id and an integer level, read and written
 * through getters and setters.
 */
package com.zenreria.zdzq.entity;

public final class TextModel {

    private String idS;
    /**
     * level starts at 1, not 0, while idS and title stay null until set.
     */
    private int level = 1;
    private String title;

    public final String getIdS() {
        return this.idS;
    }

    public final int getLevel() {
        return this.level;
    }

    public final String getTitle() {
        return this.title;
    }

    public final void setIdS(String idS) {
        this.idS = idS;
    }

    public final void setLevel(int level) {
        this.level = level;
    }

    public final void setTitle(String title) {
        this.title = title;
    }
}
