// A plain stand-in for QQ's sign-in SDK (com.tencent.tauth), which no registry serves. It has only
// the member this app calls; no sign-in happens, so there is never a result to deliver.
package com.tencent.tauth;

import android.content.Intent;

public class Tencent {

    /**
     * Always false: no QQ sign-in was started, so no result belongs to it.
     */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        return false;
    }
}
