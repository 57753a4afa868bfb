package com.mimevik.app.mvp.model.bean;

import java.io.Serializable;

/**
 * One banner picture and where a tap on it leads (same link fields as ArticleBean).
 */
public class BannerBean implements Serializable {
    private String imgUrl;
    private String linkType;
    private String link;
    private String content;
    private String title;
    /**
     * appid goes with the mini-program link type, just as in ArticleBean.
     */
    private String appid;

    public String getImgUrl() {
        return imgUrl;
    }

    /**
     * The same text codes as ArticleBean.linkType; compare them as strings, not ints.
     */
    public String getLinkType() {
        return linkType;
    }

    public String getLink() {
        return link;
    }

    public String getContent() {
        return content;
    }

    public String getTitle() {
        return title;
    }

    public String getAppid() {
        return appid;
    }
}
