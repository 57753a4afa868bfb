/*
 * Serializable holder for five text fields of a push message, read and written through plain
 * accessors with no validation.
 */
package com.mimevik.app.mvp.model.bean;

import java.io.Serializable;

public class PushBean implements Serializable{

    /**
     * Every field is a String that stays null until its setter runs, so readers must handle null
     * for any field never set.
     */
    private String clientEventAppid;
    private String clientEventPath;
    private String clientEventText;
    private String clientEventType;
    private String title;

    public String getClientEventAppid() {
        return clientEventAppid;
    }

    public String getClientEventPath() {
        return clientEventPath;
    }

    public String getClientEventText() {
        return clientEventText;
    }

    public String getClientEventType() {
        return clientEventType;
    }

    public String getTitle() {
        return title;
    }

    public void setClientEventAppid(String clientEventAppid) {
        this.clientEventAppid = clientEventAppid;
    }

    public void setClientEventPath(String clientEventPath) {
        this.clientEventPath = clientEventPath;
    }

    public void setClientEventText(String clientEventText) {
        this.clientEventText = clientEventText;
    }

    public void setClientEventType(String clientEventType) {
        this.clientEventType = clientEventType;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
