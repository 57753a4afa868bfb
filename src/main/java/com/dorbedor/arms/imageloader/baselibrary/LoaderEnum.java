/*
 * Keys naming image loader implementations in the config's loader map.
 */
package com.dorbedor.arms.imageloader.baselibrary;

/**
 * Description：支持的图片库
 */
public enum LoaderEnum {
    /**
     * glide加载方式
     */
    GLIDE,
    /**
     * fresco加载方式
     */
    FRESCO,
    OTHER,
    WHATEVER

}
