package com.rallalio.mylibrary.base;

import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewbinding.ViewBinding;

/**
 * Inflates the binding named by the subclass's type argument, sets its root as the content view,
 * then calls initData.
 */
public abstract class BaseActivity<VB extends ViewBinding> extends AppCompatActivity {

    protected VB binding;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewPre();
        binding = inflateBinding();
        setContentView(binding.getRoot());
        initData();
    }

    /**
     * Runs before the content view is set, e.g. for window flags.
     */
    protected void setContentViewPre() {
    }

    protected abstract void initData();

    @SuppressWarnings("unchecked")
    private VB inflateBinding() {
        try {
            Class<?> clazz = BindingReflect.bindingClass(getClass());
            return (VB) clazz.getMethod("inflate", LayoutInflater.class).invoke(null, getLayoutInflater());
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }
}
