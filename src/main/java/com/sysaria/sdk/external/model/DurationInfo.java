package com.sysaria.sdk.external.model;

/** The server's answer to a play-time report: whether to pop up a tip, with its title and text. */
public class DurationInfo {
    private int isPopup;
    private String duration;
    private String surplus;
    private String title;
    private String msg;

    public int getIsPopup() {
        return isPopup;
    }

    public void setIsPopup(int isPopup) {
        this.isPopup = isPopup;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getSurplus() {
        return surplus;
    }

    public void setSurplus(String surplus) {
        this.surplus = surplus;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
