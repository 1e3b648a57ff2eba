package com.rallalio.mylibrary;

import android.app.Application;
import android.content.Context;

/**
 * Holds the application context that the library's toasts, preferences and HTTP client use.
 */
public class MyLibraryApp {
    private static Context context;

    public static void init(Application application) {
        context = application.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
