/*
 * Gives fragment subclasses two helpers: regToWx registers Constants.APP_ID with the WeChat SDK,
 * and login opens LoginActivity. Both go through requireContext or requireActivity, so they throw
 * IllegalStateException when called while the fragment is not attached.
 */
package com.rallalio.materiallibray.base;

import android.content.Intent;

import androidx.viewbinding.ViewBinding;

import com.rallalio.materiallibray.login.LoginActivity;
import com.rallalio.materiallibray.util.Constants;
import com.rallalio.mylibrary.base.BaseFragment;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * BaseFragment for the screens that register with WeChat and send users to login.
 */
public abstract class MyBaseFragment<VB extends ViewBinding> extends BaseFragment<VB> {

    protected void regToWx() {
        IWXAPI api = WXAPIFactory.createWXAPI(requireContext(), Constants.APP_ID, true);
        api.registerApp(Constants.APP_ID);
    }

    protected void login() {
        startActivity(new Intent(requireActivity(), LoginActivity.class));
    }
}
