/*
 * Abstract data binding for the my_department_header layout that exposes no child views. Its
 * static factories either inflate that layout or wrap an already inflated view, and both paths use
 * the default binding component.
 */
package com.jalroro.kakaowork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jalroro.kakaowork.R;

public abstract class MyDepartmentHeaderBinding extends ViewDataBinding {

    /**
     * Takes the root first and the component last, unlike its sibling bindings, then forwards them
     * to ViewDataBinding in that class's order; the implementation passes 0 for the field count.
     */
    public MyDepartmentHeaderBinding(View _root, int _localFieldCount, Object _bindingComponent
            ) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    @NonNull
    public static MyDepartmentHeaderBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<MyDepartmentHeaderBinding>inflateInternal(inflater,
                R.layout.my_department_header, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Same as the three-argument form with no parent and no attachment, so the root gets no layout
     * params from a parent.
     */
    @NonNull
    public static MyDepartmentHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        return ViewDataBinding.<MyDepartmentHeaderBinding>inflateInternal(inflater,
                R.layout.my_department_header, null, false, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static MyDepartmentHeaderBinding bind(@NonNull View view) {
        // The cast assumes the view was inflated from my_department_header, so that the binder
        // returns this layout's binding.
        return (MyDepartmentHeaderBinding) bind(DataBindingUtil.getDefaultComponent(), view,
                R.layout.my_department_header);
    }
}
