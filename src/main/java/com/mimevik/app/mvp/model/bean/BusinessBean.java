package com.mimevik.app.mvp.model.bean;

/**
 * One label of the label scroll view; colors are "#RRGGBB" or the same without "#".
 */
public class BusinessBean {
    //标签文字
    private String font;
    private String borderColor;
    private String bgColor;
    private String fontColor;

    public String getFont() {
        return font;
    }

    /**
     * These may lack the leading "#", which Color.parseColor requires, so add it before parsing.
     */
    public String getBorderColor() {
        return borderColor;
    }

    public String getBgColor() {
        return bgColor;
    }

    public String getFontColor() {
        return fontColor;
    }
}
