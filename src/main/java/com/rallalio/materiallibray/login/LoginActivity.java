/*
 * Hosts the login screen on BaseActivity with its generated view binding, and initData adds no
 * setup of its own.
 */
package com.rallalio.materiallibray.login;

import androidx.navigation.NavController;

import com.rallalio.materiallibray.databinding.ActivityLoginBinding;
import com.rallalio.mylibrary.base.BaseActivity;

public class LoginActivity extends BaseActivity<ActivityLoginBinding> {

    private NavController navController;

    @Override
    protected void initData() {
    }
}
