/*
 * Password login screen on BaseFragment. init calls initListener, whose body is empty, so the
 * layout is bound but no input handling is wired.
 */
package com.rallalio.materiallibray.login;

import com.rallalio.materiallibray.databinding.FragmentPswLoginBinding;
import com.rallalio.mylibrary.base.BaseFragment;

public class PswLoginFragment extends BaseFragment<FragmentPswLoginBinding> {
    @Override
    protected void init() {
        initListener();
    }

    /**
     * Button Listener
     */
    private void initListener() {
    }
}
