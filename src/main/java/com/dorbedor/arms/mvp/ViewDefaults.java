package com.dorbedor.arms.mvp;

/**
 * The bodies of IView's default methods, for overrides that keep the default behaviour.
 */
public class ViewDefaults {
    /**
     * Empty, like the defaults, so calling these behaves the same as not overriding.
     */
    public static void hideLoading(IView view) {
    }

    public static void initInjector(IView view) {
    }
}
