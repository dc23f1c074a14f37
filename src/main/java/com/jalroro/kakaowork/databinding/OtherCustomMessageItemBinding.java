/*
 * Declares the binding type for the other_custom_message_item layout, exposing three ViewStubProxy
 * handles for stubs that are inflated only later. The static inflate and bind methods go through
 * ViewDataBinding with the default component. The object they return is cast to this type, and its
 * concrete subclass fills the three fields.
 */
package com.jalroro.kakaowork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;

import com.jalroro.kakaowork.R;

public abstract class OtherCustomMessageItemBinding extends ViewDataBinding {

    public OtherCustomMessageItemBinding(Object bindingComponent, View root
      , ViewStubProxy ivUserWorkStatus
      , ViewStubProxy profileView
      , ViewStubProxy tvUserName
    ) {
        // Zero local fields means no observable objects are tracked for this layout.
        super(bindingComponent, root, /* localFieldCount */ 0);
        
        // views
        if (ivUserWorkStatus != null) {
            // Each branch stores the argument as given, so a null proxy leaves the field null.
            this.ivUserWorkStatus = ivUserWorkStatus;
        }
        else
            this.ivUserWorkStatus = null;
        if (profileView != null) {
            this.profileView = profileView;
        }
        else
            this.profileView = null;
        if (tvUserName != null) {
            this.tvUserName = tvUserName;
        }
        else
            this.tvUserName = null;
    }

    // views
    public final ViewStubProxy ivUserWorkStatus;
    public final ViewStubProxy profileView;
    public final ViewStubProxy tvUserName;

    @NonNull
    public static OtherCustomMessageItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Inflates the layout and adds it to root only when attachToRoot is true.
        return ViewDataBinding.<OtherCustomMessageItemBinding>inflateInternal(inflater,
                R.layout.other_custom_message_item, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static OtherCustomMessageItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and without attaching.
        return ViewDataBinding.<OtherCustomMessageItemBinding>inflateInternal(inflater,
                R.layout.other_custom_message_item, null, false, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static OtherCustomMessageItemBinding bind(@NonNull View view) {
        // The view is expected to be the root inflated from other_custom_message_item, and the
        // result is cast to this type.
        return (OtherCustomMessageItemBinding) bind(DataBindingUtil.getDefaultComponent(), view,
                R.layout.other_custom_message_item);
    }
}
