package com.jalroro.kakaowork.databinding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.jalroro.kakaowork.widget.SearchView;

/**
 * Binding for the search screen. The recent keyword list, its empty view and delete-all action sit
 * alongside the suggestion list and the result pager.
 */
public final class SearchActivityBinding implements ViewBinding {
    /**
     * Private, so callers reach the root only through getRoot.
     */
    @NonNull
    private final CoordinatorLayout rootView;

    @NonNull
    public final AppBarLayout appBar;

    @NonNull
    public final TextView buttonDeleteAllRecentKeywords;

    @NonNull
    public final ImageView imgBackBtn;

    @NonNull
    public final LinearLayout recentKeywordContainer;

    @NonNull
    public final TextView recentKeywordEmptyView;

    @NonNull
    public final RecyclerView rvRecent;

    @NonNull
    public final RecyclerView rvSuggest;

    /**
     * The only nullable field: callers must null-check it before use. It is a nested binding
     * rather than a View.
     */
    @Nullable
    public final SearchResultPagerBinding searchResultPager;

    @NonNull
    public final SearchView searchView;

    /**
     * Every argument except searchResultPager must be non-null. Null is accepted there and stored
     * as given.
     */
    public SearchActivityBinding(@NonNull CoordinatorLayout rootView, @NonNull AppBarLayout appBar,
            @NonNull TextView buttonDeleteAllRecentKeywords, @NonNull ImageView imgBackBtn,
            @NonNull LinearLayout recentKeywordContainer, @NonNull TextView recentKeywordEmptyView,
            @NonNull RecyclerView rvRecent, @NonNull RecyclerView rvSuggest,
            @Nullable SearchResultPagerBinding searchResultPager, @NonNull SearchView searchView) {
        this.rootView = rootView;
        this.appBar = appBar;
        this.buttonDeleteAllRecentKeywords = buttonDeleteAllRecentKeywords;
        this.imgBackBtn = imgBackBtn;
        this.recentKeywordContainer = recentKeywordContainer;
        this.recentKeywordEmptyView = recentKeywordEmptyView;
        this.rvRecent = rvRecent;
        this.rvSuggest = rvSuggest;
        this.searchResultPager = searchResultPager;
        this.searchView = searchView;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

}
