// A small stand-in for the XXPermissions library (not served by any registry here), written from
// this app's calls: the one permission name the app asks for.
package com.hjq.permissions;

public final class Permission {

    /**
     * All-files access. The platform grants it on Android 11 and later; before that it stands for
     * the read and write storage permissions together.
     */
    public static final String MANAGE_EXTERNAL_STORAGE = "android.permission.MANAGE_EXTERNAL_STORAGE";

    private Permission() {
    }
}
