package com.torsanor.app.ui.activities;

/**
 * What ShareDialog shares: title and text, the link type ("1" invite, "2" red packet, "3" charging show,
 * "4" challenge invite) and the values the link carries.
 */
public class ShareBean {
    private String title;
    private String text;
    private String type;
    private String yqm;
    private String chllendId;
    private String userID;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getYqm() {
        return yqm;
    }

    public void setYqm(String yqm) {
        this.yqm = yqm;
    }

    public String getChllendId() {
        return chllendId;
    }

    public void setChllendId(String chllendId) {
        this.chllendId = chllendId;
    }

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }
}
