/*
 * Application subclass that, on creation, keeps itself in a static field for code that has no
 * Context, then starts LitePal before any screen reads its tables.
 */
package com.zenreria.zdzq;

import android.app.Application;
import android.os.Environment;

import org.litepal.LitePal;

public class App extends Application {
    private static App context;

    public static App getContext() {
        return context;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
        LitePal.initialize(this);
    }

    /**
     * The app's own pictures folder, listed by the media tab.
     */
    public String getMediaPath() {
        return getExternalFilesDir(Environment.DIRECTORY_PICTURES).getAbsolutePath();
    }
}
