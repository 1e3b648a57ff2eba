// A small stand-in for the XXPermissions library (not served by any registry here), written from
// this app's calls: the callback the app hands to request().
package com.hjq.permissions;

import java.util.List;

public interface OnPermissionCallback {

    /**
     * Called with the requested permissions that are granted; all is true only when every
     * requested one is. Never called with an empty list.
     */
    void onGranted(List<String> permissions, boolean all);
}
