/*
 * Binds the favorite_edit_sort_item layout: a LinearLayout root with an AppCompatSpinner and a
 * TextView. inflate builds the tree detached, adds it to the parent on request and calls bind.
 * bind checks spinner, then tv_title, and throws a NullPointerException naming the first absent
 * id.
 */
package com.jalroro.kakaowork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalroro.kakaowork.R;

public final class FavoriteEditSortItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AppCompatSpinner spinner;

  @NonNull
  public final TextView tvTitle;

  /**
   * Stores the references without checking; bind is what ensures each one is a descendant of
   * rootView.
   */
  public FavoriteEditSortItemBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatSpinner spinner, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.spinner = spinner;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FavoriteEditSortItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root's layout params are not resolved against a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FavoriteEditSortItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach false keeps the layout root as the returned view; attachToParent true requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.favorite_edit_sort_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FavoriteEditSortItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // A break from either check leaves id at that view, for example R.id.tv_title if only the
      // title view is missing.
      id = R.id.spinner;
      AppCompatSpinner spinner = ViewBindings.findChildViewById(rootView, id);
      if (spinner == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout.
      return new FavoriteEditSortItemBinding((LinearLayout) rootView, spinner, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
