/*
 * Binds a CoordinatorLayout screen with an app bar, a confirm label, the app's SearchView widget,
 * a TabLayout, a Toolbar and a ViewPager. inflate builds the tree and passes it to bind. bind
 * resolves the six ids in order and builds the holder, or throws naming the first absent id. The
 * holder stores references only and does no wiring of tabs, pager or toolbar itself.
 */
package com.jalroro.kakaowork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.jalroro.kakaowork.R;
import com.jalroro.kakaowork.widget.SearchView;

public final class ShareActivityBinding implements ViewBinding {

    public final AppBarLayout appBar;

    public final AppCompatTextView btnConfirm;

    /**
     * Public, and also what getRoot returns.
     */
    @NonNull
    public final CoordinatorLayout rootView;

    /**
     * The app's own widget.SearchView, not a platform or AppCompat class of the same simple name.
     */
    public final SearchView searchView;

    public final TabLayout tabs;

    public final Toolbar toolbar;

    /**
     * An androidx.viewpager ViewPager, not a ViewPager2.
     */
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

    @NonNull
    public static ShareActivityBinding inflate(@NonNull LayoutInflater inflater) {
        // Parentless inflate, so the root has no container layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ShareActivityBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Parent supplies layout params only. A true attachToParent calls addView, so parent must
        // then be non-null.
        View root = inflater.inflate(R.layout.share_activity, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ShareActivityBinding bind(@NonNull View rootView) {
        int id;
        // Each step stores the id first, so a break reports the view that failed. For example, if
        // only toolbar is absent, four lookups pass and the message names toolbar.
        missingId: {
            id = R.id.app_bar;
            AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
            if (appBar == null) {
                break missingId;
            }

            id = R.id.btn_confirm;
            AppCompatTextView btnConfirm = ViewBindings.findChildViewById(rootView, id);
            if (btnConfirm == null) {
                break missingId;
            }

            id = R.id.search_view;
            SearchView searchView = ViewBindings.findChildViewById(rootView, id);
            if (searchView == null) {
                break missingId;
            }

            id = R.id.tabs;
            TabLayout tabs = ViewBindings.findChildViewById(rootView, id);
            if (tabs == null) {
                break missingId;
            }

            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.viewpager;
            ViewPager viewpager = ViewBindings.findChildViewById(rootView, id);
            if (viewpager == null) {
                break missingId;
            }

            // The cast needs a CoordinatorLayout root; any other root type throws
            // ClassCastException after all lookups have succeeded.
            return new ShareActivityBinding((CoordinatorLayout) rootView, appBar, btnConfirm,
                    searchView, tabs, toolbar, viewpager);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
