package com.jalroro.kakaowork.databinding;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * Binding for the picker fragment. rv is the only view it exposes.
 */
public final class UserPickerFragmentBinding implements ViewBinding {
    @NonNull
    public final RecyclerView rv;

    public UserPickerFragmentBinding(@NonNull CoordinatorLayout rootView,
            @NonNull RecyclerView rv) {
      this.rv = rv;
    }

}
