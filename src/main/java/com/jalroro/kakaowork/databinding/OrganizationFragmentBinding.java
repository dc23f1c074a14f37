/*
 * Abstract data binding for the organization_fragment layout that exposes one RecyclerView. Its
 * static factories inflate the layout or wrap an existing view, and both use the default binding
 * component.
 */
package com.jalroro.kakaowork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.jalroro.kakaowork.R;

public abstract class OrganizationFragmentBinding extends ViewDataBinding {

    /**
     * The layout's list view, filled in by the implementation from mapped slot 1.
     */
    @NonNull
    public final RecyclerView rv;

    public OrganizationFragmentBinding(Object _bindingComponent, View _root, RecyclerView rv
                                                  ) {
        // Field count 0: the binding observes no fields.
        super(_bindingComponent, _root, 0);
        this.rv = rv;
    }

    @NonNull
    public static OrganizationFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // When attachToRoot is false, a non-null root only supplies layout params.
        return ViewDataBinding.<OrganizationFragmentBinding>inflateInternal(inflater,
                R.layout.organization_fragment, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static OrganizationFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return ViewDataBinding.<OrganizationFragmentBinding>inflateInternal(inflater,
                R.layout.organization_fragment, null, false, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static OrganizationFragmentBinding bind(@NonNull View view) {
        // The cast assumes the view was inflated from organization_fragment.
        return (OrganizationFragmentBinding) bind(DataBindingUtil.getDefaultComponent(), view,
                R.layout.organization_fragment);
    }
}
