package com.dorleno.indon.uangcash;

import android.app.Application;

/** Application object; gives code without a Context access to the app context. */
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
