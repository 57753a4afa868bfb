package com.mimevik.app.mvp.model.bean;

/**
 * One tab of the home tab bar: a Chinese title with its English subtitle.
 */
public class HomeTabBean {
    private String title;
    private String titleEn;

    public String getTitle() {
        return title;
    }

    /**
     * Has setters so that tabs can be built in code as well as parsed.
     */
    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitleEn() {
        return titleEn;
    }

    public void setTitleEn(String titleEn) {
        this.titleEn = titleEn;
    }
}
