package com.jalroro.kakaowork.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Base binding that exposes only the fragment's RecyclerView. The subclass supplies it from the
 * mapped views.
 */
public abstract class OrganizationFragmentBinding extends ViewDataBinding {

    @NonNull
    public final RecyclerView rv;

    public OrganizationFragmentBinding(Object _bindingComponent, View _root, RecyclerView rv
                                                  ) {
        super(_root, 0, _bindingComponent);
        this.rv = rv;
    }

}
