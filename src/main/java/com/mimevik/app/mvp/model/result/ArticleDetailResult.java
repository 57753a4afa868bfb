package com.mimevik.app.mvp.model.result;

/**
 * One article's title and its HTML content.
 */
public class ArticleDetailResult {
    private String title;
    private String content;

    public String getTitle() {
        return title;
    }

    /**
     * content is HTML markup, not plain text, so render it as HTML.
     */
    public String getContent() {
        return content;
    }
}
