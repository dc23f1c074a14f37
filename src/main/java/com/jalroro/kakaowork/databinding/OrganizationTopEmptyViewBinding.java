package com.jalroro.kakaowork.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Base binding for the empty state, exposing its tooltip text. Subclasses pass it in from the
 * mapped views.
 */
public abstract class OrganizationTopEmptyViewBinding extends ViewDataBinding {

    @NonNull
    public final TextView tvTooltip;

    public OrganizationTopEmptyViewBinding(Object _bindingComponent, View _root, TextView tvTooltip
                                                  ) {
        super(_root, 0, _bindingComponent);
        this.tvTooltip = tvTooltip;
    }

}
