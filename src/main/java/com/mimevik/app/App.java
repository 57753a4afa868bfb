package com.mimevik.app;

import android.app.Application;

/** The app's Application: holds the app context for the static helpers. */
public class App extends Application {

    private static App instance;

    public static App getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
