/*
 * Application subclass that adds nothing beyond the framework's default startup.
 */
package com.garrator.garrator;

import android.app.Application;

public class MyApp extends Application {

    public MyApp() {
        super();
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

}
