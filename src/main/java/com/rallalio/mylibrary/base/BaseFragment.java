/*
 * Gives a Fragment a ViewBinding without per-class inflate code: onCreateView finds the binding
 * class through BindingReflect, calls its static inflate(LayoutInflater, ViewGroup, boolean)
 * reflectively and returns the root. onViewCreated then calls init, so binding is always set by
 * the time init runs.
 */
package com.rallalio.mylibrary.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewbinding.ViewBinding;

/**
 * Inflates the binding named by the subclass's type argument and calls init once the view exists.
 */
public abstract class BaseFragment<VB extends ViewBinding> extends Fragment {

    protected VB binding;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = inflateBinding(inflater, container);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        init();
    }

    protected abstract void init();

    @SuppressWarnings("unchecked")
    private VB inflateBinding(LayoutInflater inflater, ViewGroup container) {
        try {
            Class<?> clazz = BindingReflect.bindingClass(getClass());
            // Passes attachToRoot false because the fragment manager adds the returned root to the
            // container; a missing inflate method or a failing call surfaces as a RuntimeException
            // from onCreateView.
            return (VB) clazz.getMethod("inflate", LayoutInflater.class, ViewGroup.class, boolean.class)
                    .invoke(null, inflater, container, false);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }
}
