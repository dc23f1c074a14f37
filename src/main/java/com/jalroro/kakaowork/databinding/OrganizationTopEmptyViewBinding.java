/*
 * Abstract data binding for the organization_top_empty_view layout that exposes one tooltip
 * TextView. Its static factories inflate the layout or wrap an existing view with the default
 * binding component.
 */
package com.jalroro.kakaowork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jalroro.kakaowork.R;

public abstract class OrganizationTopEmptyViewBinding extends ViewDataBinding {

    /**
     * Supplied by the implementation from the mapped views; this class only stores it.
     */
    @NonNull
    public final TextView tvTooltip;

    public OrganizationTopEmptyViewBinding(Object _bindingComponent, View _root, TextView tvTooltip
                                                  ) {
        // Field count 0 means no observable fields are tracked.
        super(_bindingComponent, _root, 0);
        this.tvTooltip = tvTooltip;
    }

    @NonNull
    public static OrganizationTopEmptyViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // When attachToRoot is true the view is added to root; when false, a non-null root only
        // supplies layout params.
        return ViewDataBinding.<OrganizationTopEmptyViewBinding>inflateInternal(inflater,
                R.layout.organization_top_empty_view, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static OrganizationTopEmptyViewBinding inflate(@NonNull LayoutInflater inflater) {
        return ViewDataBinding.<OrganizationTopEmptyViewBinding>inflateInternal(inflater,
                R.layout.organization_top_empty_view, null, false, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static OrganizationTopEmptyViewBinding bind(@NonNull View view) {
        // The view must come from organization_top_empty_view for this cast to hold.
        return (OrganizationTopEmptyViewBinding) bind(DataBindingUtil.getDefaultComponent(), view,
                R.layout.organization_top_empty_view);
    }
}
