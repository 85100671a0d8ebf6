/*
 * Plain data holder pairing an integer browse count with three text fields (content, cover,
 * title), each read and written only through its getter and setter.
 */
package com.zenreria.zdzq.entity;

public final class HomeModel {

    private int browseNum;
    /**
     * The three strings start empty rather than null, so getters return an empty string until a
     * setter runs, and browseNum starts at 0.
     */
    private String content="";
    private String cover="";
    private String title="";

    public final int getBrowseNum() {
        return this.browseNum;
    }

    public final String getContent() {
        return this.content;
    }

    public final String getCover() {
        return this.cover;
    }

    public final String getTitle() {
        return this.title;
    }

    public final void setBrowseNum(int browseNum) {
        this.browseNum = browseNum;
    }

    public final void setContent(String content) {
        this.content = content;
    }

    public final void setCover(String cover) {
        this.cover = cover;
    }

    public final void setTitle(String title) {
        this.title = title;
    }
}
