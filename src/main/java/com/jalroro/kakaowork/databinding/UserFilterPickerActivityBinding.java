package com.jalroro.kakaowork.databinding;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.jalroro.kakaowork.widget.SearchView;

/**
 * View references for the user filter picker: a search box, the candidate list rv, the chosen
 * items in rvSelectedItem, and a count label.
 */
public final class UserFilterPickerActivityBinding implements ViewBinding {
    @NonNull
    public final CoordinatorLayout rootView;

    @NonNull
    public final AppBarLayout appBar;

    @NonNull
    public final TextView btnConfirm;

    @NonNull
    public final RecyclerView rv;

    @NonNull
    public final RecyclerView rvSelectedItem;

    @NonNull
    public final SearchView searchView;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final TextView tvCount;

    @NonNull
    public final TextView tvTitle;

    public UserFilterPickerActivityBinding(@NonNull CoordinatorLayout rootView,
            @NonNull AppBarLayout appBar, @NonNull TextView btnConfirm, @NonNull RecyclerView rv,
            @NonNull RecyclerView rvSelectedItem, @NonNull SearchView searchView,
            @NonNull Toolbar toolbar, @NonNull TextView tvCount, @NonNull TextView tvTitle) {
      this.rootView = rootView;
      this.appBar = appBar;
      this.btnConfirm = btnConfirm;
      this.rv = rv;
      this.rvSelectedItem = rvSelectedItem;
      this.searchView = searchView;
      this.toolbar = toolbar;
      this.tvCount = tvCount;
      this.tvTitle = tvTitle;
    }

}
