package com.mimevik.app.mvp.model.bean;

/**
 * One article category; a null typeId stands for all articles.
 */
public class ArticleTypeBean {
    private String typeId;
    private String typeName;

    public String getTypeId() {
        return typeId;
    }

    /**
     * Leave typeId null for the all-articles entry; it is not a real category id.
     */
    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }
}
