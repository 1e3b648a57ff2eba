package com.rallalio.materiallibray.util;

import android.content.Intent;

import com.tencent.tauth.Tencent;

/**
 * Passes activity results on to QQ's SDK, which needs them for its sign-in callbacks.
 */
public class QqUtils {
    private static volatile QqUtils instance;

    public static QqUtils getInstance() {
        if (instance == null) {
            synchronized (QqUtils.class) {
                if (instance == null) {
                    instance = new QqUtils();
                }
            }
        }
        return instance;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // No sign-in is started here, so there is no listener to hand over.
        Tencent.onActivityResultData(requestCode, resultCode, data, null);
    }
}
