package com.jalroro.kakaowork.databinding;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.jalroro.kakaowork.widget.SearchView;

/**
 * Views of the share screen. viewpager is androidx.viewpager ViewPager, not the ViewPager2 used in
 * SearchResultPagerBinding, so adapter and tab setup differ.
 */
public final class ShareActivityBinding implements ViewBinding {

    public final AppBarLayout appBar;

    public final AppCompatTextView btnConfirm;

    @NonNull
    public final CoordinatorLayout rootView;

    /**
     * The app's own SearchView class, not the platform or appcompat one.
     */
    public final SearchView searchView;

    public final TabLayout tabs;

    public final Toolbar toolbar;

    public final ViewPager viewpager;

    public ShareActivityBinding(@NonNull CoordinatorLayout rootView, @NonNull AppBarLayout appBar,
            @NonNull AppCompatTextView btnConfirm, @NonNull SearchView searchView,
            @NonNull TabLayout tabs, @NonNull Toolbar toolbar, @NonNull ViewPager viewpager) {
        this.rootView = rootView;
        this.appBar = appBar;
        this.btnConfirm = btnConfirm;
        this.searchView = searchView;
        this.tabs = tabs;
        this.toolbar = toolbar;
        this.viewpager = viewpager;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

}
