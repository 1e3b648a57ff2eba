// A plain stand-in for QQ's sign-in SDK (com.tencent.tauth), which no registry serves: the
// listener type Tencent.onActivityResultData names. No sign-in happens, so it has no callbacks.
package com.tencent.tauth;

public interface IUiListener {
}
