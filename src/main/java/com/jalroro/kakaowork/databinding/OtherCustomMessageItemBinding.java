package com.jalroro.kakaowork.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;

/**
 * Holds the three stub views of the custom message row. Each field keeps null when null is passed,
 * so callers check before use.
 */
public abstract class OtherCustomMessageItemBinding extends ViewDataBinding {

    public OtherCustomMessageItemBinding(Object bindingComponent, View root
      , ViewStubProxy ivUserWorkStatus
      , ViewStubProxy profileView
      , ViewStubProxy tvUserName
    ) {
        // A localFieldCount of 0 means no observable variables are tracked for this row.
        super(root, /* localFieldCount */ 0, bindingComponent);
        
        // views
        if (ivUserWorkStatus != null) {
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

}
