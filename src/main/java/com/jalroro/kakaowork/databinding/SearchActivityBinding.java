/*
 * Binds the search screen: an app bar, a search view, a back image, a delete-all text, a recent
 * keyword section with its empty text and list, a suggestion list, and an optional search result
 * pager include. inflate creates the tree and calls bind. bind requires every child except the
 * pager: it throws naming the first missing required id, and leaves the pager field null when that
 * include is absent. The CoordinatorLayout root is held privately and returned by getRoot.
 */
package com.jalroro.kakaowork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.jalroro.kakaowork.R;
import com.jalroro.kakaowork.widget.SearchView;

public final class SearchActivityBinding implements ViewBinding {
    /**
     * Private, so outside code reaches the root only through getRoot.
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
     * The only nullable field; null when the layout used has no search_result_pager.
     */
    @Nullable
    public final SearchResultPagerBinding searchResultPager;

    @NonNull
    public final SearchView searchView;

    /**
     * searchResultPager is the one parameter allowed to be null; all others come from lookups that
     * bind checks first.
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

    @NonNull
    public static SearchActivityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SearchActivityBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Returns the inflated root rather than parent because attachToRoot is false. parent must
        // be non-null if attachToParent is true.
        View root = inflater.inflate(R.layout.search_activity, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SearchActivityBinding bind(@NonNull View rootView) {
        // id records the current required lookup; the optional pager lookup leaves it unchanged.
        int id;
        missingId: {
            // Required views are checked in id order: app_bar first, and search_view last, after
            // the optional pager.
            id = R.id.app_bar;
            AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
            if (appBar == null) {
                break missingId;
            }

            id = R.id.button_delete_all_recent_keywords;
            TextView buttonDeleteAllRecentKeywords = ViewBindings.findChildViewById(rootView, id);
            if (buttonDeleteAllRecentKeywords == null) {
                break missingId;
            }

            id = R.id.img_back_btn;
            ImageView imgBackBtn = ViewBindings.findChildViewById(rootView, id);
            if (imgBackBtn == null) {
                break missingId;
            }

            id = R.id.recent_keyword_container;
            LinearLayout recentKeywordContainer = ViewBindings.findChildViewById(rootView, id);
            if (recentKeywordContainer == null) {
                break missingId;
            }

            id = R.id.recent_keyword_empty_view;
            TextView recentKeywordEmptyView = ViewBindings.findChildViewById(rootView, id);
            if (recentKeywordEmptyView == null) {
                break missingId;
            }

            id = R.id.rv_recent;
            RecyclerView rvRecent = ViewBindings.findChildViewById(rootView, id);
            if (rvRecent == null) {
                break missingId;
            }

            id = R.id.rv_suggest;
            RecyclerView rvSuggest = ViewBindings.findChildViewById(rootView, id);
            if (rvSuggest == null) {
                break missingId;
            }

            // No id assignment and no break here: a missing pager is not an error, and the include
            // is bound through its own binding only when found.
            View searchResultPager = ViewBindings.findChildViewById(rootView, R.id.search_result_pager);
            SearchResultPagerBinding binding_searchResultPager = searchResultPager != null
                    ? SearchResultPagerBinding.bind(searchResultPager) : null;

            // Reassigns id after the pager step, so a missing search view is reported as
            // search_view rather than rv_suggest.
            id = R.id.search_view;
            SearchView searchView = ViewBindings.findChildViewById(rootView, id);
            if (searchView == null) {
                break missingId;
            }

            // All required children are present here. The root must still be a CoordinatorLayout,
            // or this cast throws.
            return new SearchActivityBinding((CoordinatorLayout) rootView, appBar,
                    buttonDeleteAllRecentKeywords, imgBackBtn, recentKeywordContainer,
                    recentKeywordEmptyView, rvRecent, rvSuggest, binding_searchResultPager,
                    searchView);
        }
        // Only required views reach this path, so the pager id never appears in the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
