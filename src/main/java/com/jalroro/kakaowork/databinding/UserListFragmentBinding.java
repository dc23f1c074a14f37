/*
 * Binds the user list fragment layout: a space-selection row with its action-menu text, a progress
 * bar, a RecyclerView, and an included external empty view that is exposed as its own nested
 * binding rather than as a plain View. All three inflate overloads go through the three-argument
 * one, which inflates, attaches if asked and calls bind. bind resolves the ids in order and throws
 * for the first one that is absent.
 */
package com.jalroro.kakaowork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalroro.kakaowork.R;

public final class UserListFragmentBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final LinearLayout buttonSpaceSelect;

    @NonNull
    public final ExternalEmptyViewBinding layoutExternalEmptyView;

    @NonNull
    public final ProgressBar progress;

    @NonNull
    public final RecyclerView rv;

    @NonNull
    public final AppCompatTextView tvSpaceActionMenu;

    public UserListFragmentBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout buttonSpaceSelect,
            @NonNull ExternalEmptyViewBinding layoutExternalEmptyView,
            @NonNull ProgressBar progress, @NonNull RecyclerView rv,
            @NonNull AppCompatTextView tvSpaceActionMenu) {
      this.rootView = rootView;
      this.buttonSpaceSelect = buttonSpaceSelect;
      this.layoutExternalEmptyView = layoutExternalEmptyView;
      this.progress = progress;
      this.rv = rv;
      this.tvSpaceActionMenu = tvSpaceActionMenu;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Uses the parent only for layout params and never attaches it, so the caller must add the
     * returned root to a parent.
     */
    @NonNull
    public static UserListFragmentBinding inflate(@NonNull LayoutInflater inflater,
        @NonNull ViewGroup parent) {
        return inflate(inflater, parent, false);
    }

    @NonNull
    public static UserListFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static UserListFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with false means the returned view is the layout root, and a manual addView
        // covers the attach case; attachToParent true with a null parent throws at addView.
        View root = inflater.inflate(R.layout.user_list_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static UserListFragmentBinding bind(@NonNull View root) {
      int id;
      missingId: {
        id = R.id.button_space_select;
        // The explicit casts act like the inferred generic type used elsewhere: a view of the
        // wrong class fails with ClassCastException, not with the missing-id error.
        LinearLayout buttonSpaceSelect = (LinearLayout) ViewBindings.findChildViewById(root, id);
        if (buttonSpaceSelect == null) {
          break missingId;
        }

        id = R.id.layout_external_empty_view;
        // The include is first found as a plain View by its include id, so a missing include is
        // reported as layout_external_empty_view.
        View layoutExternalEmptyView = ViewBindings.findChildViewById(root, id);
        if (layoutExternalEmptyView == null) {
          break missingId;
        }
        // The included layout's own children are resolved by ExternalEmptyViewBinding.bind, which
        // runs before progress, rv and tv_space_action_menu are checked.
        ExternalEmptyViewBinding binding_layoutExternalEmptyView = ExternalEmptyViewBinding.bind(layoutExternalEmptyView);

        id = R.id.progress;
        ProgressBar progress = (ProgressBar) ViewBindings.findChildViewById(root, id);
        if (progress == null) {
          break missingId;
        }

        id = R.id.rv;
        RecyclerView rv = (RecyclerView) ViewBindings.findChildViewById(root, id);
        if (rv == null) {
          break missingId;
        }

        id = R.id.tv_space_action_menu;
        AppCompatTextView tvSpaceActionMenu = (AppCompatTextView) ViewBindings.findChildViewById(root, id);
        if (tvSpaceActionMenu == null) {
          break missingId;
        }

        return new UserListFragmentBinding((LinearLayout) root, buttonSpaceSelect,
            binding_layoutExternalEmptyView, progress, rv, tvSpaceActionMenu);
      }
      // id still holds the lookup that failed; for example, a layout without a progress bar gives
      // the resource name of R.id.progress.
      String missingId = root.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
