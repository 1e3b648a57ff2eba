/*
 * On process start, stores itself for getInstance, switches XXPermissions to scoped storage, and
 * initialises MyLibraryApp and FileDownloader with this context.
 */
package com.rallalio.materiallibray;

import android.app.Application;
import android.content.Context;

import com.hjq.permissions.XXPermissions;
import com.liulishuo.filedownloader.FileDownloader;
import com.rallalio.mylibrary.MyLibraryApp;

public class App extends  Application {
    private static  App instance;


    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        XXPermissions.setScopedStorage(true);
        MyLibraryApp.init(this);
        FileDownloader.setup(this);
    }





    /**
     * Null until onCreate has assigned the instance.
     */
    public static Context getInstance() {
        return instance;
    }
}
