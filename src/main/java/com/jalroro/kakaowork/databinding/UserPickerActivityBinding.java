package com.jalroro.kakaowork.databinding;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.jalroro.kakaowork.widget.SearchView;

/**
 * Views of the user picker screen. emptyView is a nested binding for the included empty layout,
 * not a plain view.
 */
public final class UserPickerActivityBinding implements ViewBinding {
    @NonNull
    public final CoordinatorLayout rootView;

    @NonNull
    public final AppBarLayout appBar;

    @NonNull
    public final AppCompatTextView btnConfirm;

    @NonNull
    public final EmptyViewBinding emptyView;

    @NonNull
    public final RecyclerView rv;

    @NonNull
    public final RecyclerView rvSelectedUser;

    @NonNull
    public final SearchView searchView;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final AppCompatTextView tvCount;

    /**
     * Only assigns fields, with no lookup or null check. The caller must already have found each
     * view and bound the empty layout.
     */
    public UserPickerActivityBinding(@NonNull CoordinatorLayout rootView,
            @NonNull AppBarLayout appBar, @NonNull AppCompatTextView btnConfirm,
            @NonNull EmptyViewBinding emptyView, @NonNull RecyclerView rv,
            @NonNull RecyclerView rvSelectedUser, @NonNull SearchView searchView,
            @NonNull Toolbar toolbar, @NonNull AppCompatTextView tvCount) {
      this.rootView = rootView;
      this.appBar = appBar;
      this.btnConfirm = btnConfirm;
      this.emptyView = emptyView;
      this.rv = rv;
      this.rvSelectedUser = rvSelectedUser;
      this.searchView = searchView;
      this.toolbar = toolbar;
      this.tvCount = tvCount;
    }

}
