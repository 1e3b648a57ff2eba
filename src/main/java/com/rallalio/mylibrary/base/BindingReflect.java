package com.rallalio.mylibrary.base;

import androidx.viewbinding.ViewBinding;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Finds the ViewBinding class a subclass gives as its type argument, e.g. ActivityFolderBinding
 * for FolderActivity extends BaseActivity<ActivityFolderBinding>.
 */
class BindingReflect {

    static Class<?> bindingClass(Class<?> clazz) {
        // Walks up from the concrete class, so an intermediate base like MyBaseFragment<VB> is
        // passed over until the class that names the binding.
        for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
            Type type = c.getGenericSuperclass();
            if (type instanceof ParameterizedType) {
                for (Type arg : ((ParameterizedType) type).getActualTypeArguments()) {
                    if (arg instanceof Class && ViewBinding.class.isAssignableFrom((Class<?>) arg)) {
                        return (Class<?>) arg;
                    }
                }
            }
        }
        throw new IllegalStateException(clazz.getName() + " names no ViewBinding type argument");
    }
}
