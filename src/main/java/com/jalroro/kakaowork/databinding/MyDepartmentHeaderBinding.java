package com.jalroro.kakaowork.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Base binding for the header layout. It exposes no views beyond the root.
 */
public abstract class MyDepartmentHeaderBinding extends ViewDataBinding {

    public MyDepartmentHeaderBinding(View _root, int _localFieldCount, Object _bindingComponent
            ) {
        super(_root, _localFieldCount, _bindingComponent);
    }

}
