/*
 * Binds the user picker screen: an app bar and toolbar, the app's SearchView widget, two
 * RecyclerViews (rv and rvSelectedUser), a count text, a confirm AppCompatTextView, and an
 * included empty view wrapped in EmptyViewBinding. inflate delegates to bind. bind looks up eight
 * ids in order, wraps the include as soon as it is found, and either returns a binding with every
 * view set or throws a NullPointerException for the first missing id.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.jalroro.kakaowork.R;
import com.jalroro.kakaowork.widget.SearchView;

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
     * Assigns its arguments without checks; rv and rvSelectedUser share a type, so their order has
     * to be kept by hand.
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

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static UserPickerActivityBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent means the root element's layout_ attributes are ignored, and nothing is
        // attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static UserPickerActivityBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with false returns the layout root rather than the parent; the manual addView
        // then covers attachToParent, which requires a non-null parent.
        View root = inflater.inflate(R.layout.user_picker_activity, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static UserPickerActivityBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run app_bar, btn_confirm, empty_view, rv, rv_selected_user, search_view,
        // toolbar, tv_count, and the first miss skips the rest.
        missingId: {
            id = R.id.app_bar;
            AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
            if (appBar == null) {
                break missingId;
            }

            id = R.id.btn_confirm;
            // This view must be an AppCompatTextView; the declared type drives the cast, and a
            // view of another class throws ClassCastException.
            AppCompatTextView btnConfirm = ViewBindings.findChildViewById(rootView, id);
            if (btnConfirm == null) {
                break missingId;
            }

            id = R.id.empty_view;
            // The include is found as a plain View by its include id, so if it is absent the
            // message names empty_view rather than any id inside the included layout.
            View emptyView = ViewBindings.findChildViewById(rootView, id);
            if (emptyView == null) {
                break missingId;
            }
            // The wrap happens mid-chain, so EmptyViewBinding.bind runs before rv and the later
            // ids are checked.
            EmptyViewBinding binding_emptyView = EmptyViewBinding.bind(emptyView);

            id = R.id.rv;
            RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
            if (rv == null) {
                break missingId;
            }

            id = R.id.rv_selected_user;
            RecyclerView rvSelectedUser = ViewBindings.findChildViewById(rootView, id);
            if (rvSelectedUser == null) {
                break missingId;
            }

            id = R.id.search_view;
            SearchView searchView = ViewBindings.findChildViewById(rootView, id);
            if (searchView == null) {
                break missingId;
            }

            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.tv_count;
            AppCompatTextView tvCount = ViewBindings.findChildViewById(rootView, id);
            if (tvCount == null) {
                break missingId;
            }

            // The root is cast without a check, so bind must receive the layout's
            // CoordinatorLayout root.
            return new UserPickerActivityBinding((CoordinatorLayout) rootView, appBar, btnConfirm,
                    binding_emptyView, rv, rvSelectedUser, searchView, toolbar, tvCount);
        }
        // id still names the failed lookup, for example R.id.search_view when that widget is
        // absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
