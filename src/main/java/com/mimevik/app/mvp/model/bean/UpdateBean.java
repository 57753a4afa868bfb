/*
 * Plain holder for five update-notice fields, read and written through unchecked getters and
 * setters. Unlike several other beans in this package, it does not implement Serializable.
 */
package com.mimevik.app.mvp.model.bean;

public class UpdateBean {

    private String content;
    private String downloadUrl;
    private String imgUrl;
    /**
     * isUpdate is an int, not a boolean. It reads 0 until set, and no value is rejected.
     */
    private int isUpdate;
    private String version;

    public String getContent() {
        return content;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public int getIsUpdate() {
        return isUpdate;
    }

    public String getVersion() {
        return version;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setIsUpdate(int isUpdate) {
        this.isUpdate = isUpdate;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
