/*
 * Holds one article as parsed from the server: display fields, a createTime string, and the link
 * fields that decide where a tap leads. Every field has a getter. Only readNum also has a setter,
 * which makes it the one value the client can change after parsing.
 */
package com.mimevik.app.mvp.model.bean;

import java.io.Serializable;

/**
 * One article of an article page. linkType holds an int as text: 1 web page, 2 mini program,
 * 3 article detail.
 */
public class ArticleBean implements Serializable {
    private String id;
    //阅读数
    private int readNum;
    private String imgUrl;
    private String title;
    private String description;
    //yyyy-MM-dd HH:mm:ss
    private String createTime;
    private String typeName;
    /**
     * Held as a String, so a caller testing for the web-page case compares with "1", not the int
     * 1.
     */
    private String linkType;
    private String link;
    private String content;
    private String appid;

    public String getId() {
        return id;
    }

    public int getReadNum() {
        return readNum;
    }

    public void setReadNum(int readNum) {
        this.readNum = readNum;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getTypeName() {
        return typeName;
    }

    public String getLinkType() {
        return linkType;
    }

    public String getLink() {
        return link;
    }

    public String getContent() {
        return content;
    }

    public String getAppid() {
        return appid;
    }
}
