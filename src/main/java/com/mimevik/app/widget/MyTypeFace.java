/*
 * Lists the three text weights that MyTextView chooses between.
 */
package com.mimevik.app.widget;

/**
 * 字体样式
 */
public enum MyTypeFace {
    NORMAL, MEDIUM, BOLD
}
