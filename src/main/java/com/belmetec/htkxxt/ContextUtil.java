/*
 * Application subclass that saves itself in a static field when created, so any code can reach the
 * app context through getInstance.
 */
package com.belmetec.htkxxt;

import android.app.Application;

public class ContextUtil extends Application {

    private static ContextUtil instance = null;

    public int stopCount;
    public int resumeCount;
    public long refreshTime;

    public static ContextUtil getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
