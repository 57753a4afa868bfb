package com.mimevik.app.widget;

import android.graphics.Typeface;

/**
 * Maps an index to a MyTypeFace value and that value to a platform Typeface. Only BOLD gives the
 * bold default face; NORMAL and MEDIUM both give Typeface.DEFAULT.
 */
public class MyTypeFaceHelper {
    public static Typeface getTypeface(MyTypeFace typeface) {
        Typeface tf = Typeface.DEFAULT;
        if (typeface == MyTypeFace.BOLD) {
            tf = Typeface.DEFAULT_BOLD;
        }
        return tf;
    }


    public static MyTypeFace typefaceFromIndex(int index) {
        switch (index) {
            case 1:
                return MyTypeFace.NORMAL;
            case 2:
                return MyTypeFace.MEDIUM;
            case 3:
                return MyTypeFace.BOLD;
            // Any index other than 2 or 3, such as 0 or 4, falls back to NORMAL.
            default:
                return MyTypeFace.NORMAL;
        }
    }
}
