/*
 * Holds two strings, healthyUrl and page, with plain accessors and no checks. Both read null until
 * set.
 */
package com.mimevik.app.mvp.model.result;

public class UrlPageResult {

    private String healthyUrl;
    private String page;

    public String getHealthyUrl() {
        return healthyUrl;
    }

    public String getPage() {
        return page;
    }

    public void setHealthyUrl(String healthyUrl) {
        this.healthyUrl = healthyUrl;
    }

    public void setPage(String page) {
        this.page = page;
    }
}
