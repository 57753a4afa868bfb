/*
 * Holds the text and links for a home-page notice and popup: the content string, page and platform
 * identifiers, a platform link, and the popup's image, text and link. All seven fields are strings
 * with no defaults and no checks, so any of them can be null when a caller reads it.
 */
package com.mimevik.app.mvp.model.result;

public class HomeMsgResult
{

    ///     通告内容
    private String content;
    ///     页面平台ID
    private String pagePlatform;
    ///     平台ID
    private String platformId;
    ///     跳转地址
    private String platformUrl;
    ///     弹窗图片地址
    private String popupImg;
    ///     弹窗文本
    private String popupText;
    ///     弹窗跳转地址
    private String popupUrl;

    /**
     * The accessors return the stored strings as they are. Code that builds a popup needs to check
     * popupImg, popupText and popupUrl for null or empty values before using them, since nothing
     * here does.
     */
    public String getContent()
    {
        return content;
    }

    public String getPagePlatform()
    {
        return pagePlatform;
    }

    public String getPlatformId()
    {
        return platformId;
    }

    public String getPlatformUrl()
    {
        return platformUrl;
    }

    public String getPopupImg()
    {
        return popupImg;
    }

    public String getPopupText()
    {
        return popupText;
    }

    public String getPopupUrl()
    {
        return popupUrl;
    }

    public void setContent(String content)
    {
        this.content = content;
    }

    public void setPagePlatform(String pagePlatform)
    {
        this.pagePlatform = pagePlatform;
    }

    public void setPlatformId(String platformId)
    {
        this.platformId = platformId;
    }

    public void setPlatformUrl(String platformUrl)
    {
        this.platformUrl = platformUrl;
    }

    public void setPopupImg(String popupImg)
    {
        this.popupImg = popupImg;
    }

    public void setPopupText(String popupText)
    {
        this.popupText = popupText;
    }

    public void setPopupUrl(String popupUrl)
    {
        this.popupUrl = popupUrl;
    }
}
